/*
 * Backs a screen that adds a garage intercom or edits an existing one, holding the chosen brand,
 * model and photo path as state flows for the UI. Calling initAsEdit loads an existing intercom's
 * brand, model and image and records its id, and that id makes createIntercom update instead of
 * create. The UI gets brands from loadBrands and pushes choices through the update methods. It
 * then calls createIntercom to save, record a tracking event and link any picked photo's local
 * file to the saved intercom.
 */
package app.ui.garage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.GarageIntercomRepository
import app.datasource.IntercomBrandsRepository
import app.datasource.LocalImageRepository
import app.datasource.SessionStore
import app.environment.track as trackEvent
import com.ixrivik.riserkit.model.mapping.CreateIntercom
import com.ixrivik.riserkit.model.mapping.Intercom
import com.ixrivik.riserkit.model.mapping.IntercomBrands
import com.ixrivik.riserkit.model.mapping.IntercomModel
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.largeImageWithLocalStorage
import com.ixrivik.riserkit.usertracking.userevents.GarageIntercomAddSuccess
import com.ixrivik.riserkit.usertracking.userevents.GarageIntercomEditSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GarageAddIntercomViewModel(
    private val garageIntercomRepository: GarageIntercomRepository,
    private val intercomBrandsRepository: IntercomBrandsRepository,
    private val localImageRepository: LocalImageRepository,
    private val userLoginManager: SessionStore
) : ViewModel() {
    private val mutablePhotoPath = MutableStateFlow<String?>(null)
    val photoPath: StateFlow<String?> = mutablePhotoPath

    private val mutableBrand = MutableStateFlow<IntercomBrands?>(null)
    val brand: StateFlow<IntercomBrands?> = mutableBrand.asStateFlow()

    private val mutableModel = MutableStateFlow<IntercomModel?>(null)
    val model: StateFlow<IntercomModel?> = mutableModel.asStateFlow()

    private var photo: Photo? = null

    private var intercomId: Long? = null

    fun initAsEdit(intercom: Intercom) {
        viewModelScope.launch {
            // The brand is looked up from the model id, and the model is then found in that
            // brand's list, so an unknown model id leaves both null.
            val brand = intercomBrandsRepository.getBrandFromModel(intercom.modelId)
            val model = brand?.models?.firstOrNull { it.id == intercom.modelId }
            val largeImagePath = intercom.largeImageWithLocalStorage(localImageRepository)
            mutableBrand.emit(brand)
            mutableModel.emit(model)
            mutablePhotoPath.emit(largeImagePath)
            // The id is set at the end of this coroutine, so a createIntercom call made before the
            // coroutine finishes still creates a new intercom.
            intercomId = intercom.id
        }
    }

    fun updateBrand(brand: IntercomBrands) {
        viewModelScope.launch {
            mutableBrand.emit(brand)
            // The model is cleared because it was chosen from the previous brand's model list.
            mutableModel.emit(null)
        }
    }

    fun updateModel(model: IntercomModel?) {
        viewModelScope.launch {
            mutableModel.emit(model)
        }
    }

    fun updatePhoto(photo: Photo) {
        viewModelScope.launch {
            // A photo without a local file is ignored, and the earlier photo and path stay.
            if (photo.localStorage != null) {
                this@GarageAddIntercomViewModel.photo = photo
                val filePath = "file:${photo.localStorage}"
                mutablePhotoPath.emit(filePath)
            }
        }
    }

    suspend fun createIntercom(
        model: Long,
        brand: Int
    ) {
        // With no user id this throws IllegalStateException, even when editing, before any
        // repository call.
        val userId = userLoginManager.userId ?: error("No user id")
        val intercom = CreateIntercom(model, brand)

        // An existing id means the intercom is being edited rather than created
        val existingId = intercomId
        val createdIntercom = if (existingId != null) {
            garageIntercomRepository.updateIntercom(existingId, intercom)
        } else {
            garageIntercomRepository.createIntercom(userId, intercom)
        }

        if (existingId != null) {
            trackEvent(GarageIntercomEditSuccess.INSTANCE)
        } else {
            trackEvent(GarageIntercomAddSuccess.INSTANCE)
        }

        // The photo is linked under the id returned by the save, so a new intercom gets it too; if
        // the save throws, this step is never reached.
        photo?.localStorage?.let {
            localImageRepository.updateLocalPath(createdIntercom.id, it, LocalImage.Companion.TYPE.INTERCOM, LocalImage.Companion.PhotoType.COVER)
        }
    }

    suspend fun loadBrands(): List<IntercomBrands> = intercomBrandsRepository.brands()
}
