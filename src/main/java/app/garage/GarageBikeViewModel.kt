/*
 * Exposes one suspending call that hands a Brand to the repository and returns the Brand the
 * repository suggests.
 */
package app.garage

import androidx.lifecycle.ViewModel
import com.ixrivik.riserkit.model.mapping.Brand
import app.datasource.GarageBikeRepository

class GarageBikeViewModel(private val garageBikeRepository: GarageBikeRepository) : ViewModel() {

    suspend fun loadBrand(model: Brand): Brand {
        return garageBikeRepository.suggestNewBrand(model)
    }
}
