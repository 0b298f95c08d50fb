/*
 * Turns the repository's bike list flow for one integrator into a flow that reports whether that
 * integrator has at least one bike.
 */
package app.intro

import androidx.lifecycle.ViewModel
import app.datasource.GarageBikeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class IntroAddBikeViewModel(
    private val garageBikeRepository: GarageBikeRepository
) : ViewModel() {

    fun hasBike(integratorId: Long): Flow<Boolean> = garageBikeRepository.bikesFlow(integratorId).mapLatest { list ->
        list.isNotEmpty()
    }

}
