/*
 * Holds the form state for adding or editing a garage helmet: brand, helmet type and photo preview
 * sit in state flows the screen observes, while the pending photo and the edited helmet's id are
 * plain fields. initAsEdit fills these from an existing helmet, and the other setters replace
 * single values from user input. createHelmet reads the current type and fields, updates or
 * creates the helmet, links the photo's local path to the returned helmet id and tracks an add or
 * edit event.
 */
package app.ui.garage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.GarageHelmetRepository
import app.datasource.HelmetBrandsRepository
import app.datasource.LocalImageRepository
import app.datasource.SessionStore
import app.environment.EventTracker2
import com.ixrivik.riserkit.model.mapping.CreateHelmet
import com.ixrivik.riserkit.model.mapping.Helmet
import com.ixrivik.riserkit.model.mapping.HelmetBrands
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.largeImageWithLocalStorage
import com.ixrivik.riserkit.model.mapping.getType
import com.ixrivik.riserkit.usertracking.userevents.GarageHelmetAddSuccess
import com.ixrivik.riserkit.usertracking.userevents.GarageHelmetEditSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GarageAddHelmetViewModel(
    private val garageHelmetRepository: GarageHelmetRepository,
    private val helmetBrandsRepository: HelmetBrandsRepository,
    private val localImageRepository: LocalImageRepository,
    private val userLoginManager: SessionStore,
) : ViewModel() {

    private var photo: Photo? = null
    /**
     * Set only by initAsEdit; while it is null, createHelmet creates a new helmet instead of
     * updating one.
     */
    private var helmetId: Long? = null

    private val photoUriState = MutableStateFlow<String?>(null)
    val photoUri: StateFlow<String?> = photoUriState

    private val brandState = MutableStateFlow<HelmetBrands?>(null)
    val brand = brandState.asStateFlow()

    private val helmetTypeState = MutableStateFlow(Helmet.Companion.HelmetType.FULL_FACE)
    val helmetType = helmetTypeState.asStateFlow()

    fun helmetType(type: Helmet.Companion.HelmetType) {
        viewModelScope.launch {
            helmetTypeState.emit(type)
        }
    }

    fun initAsEdit(helmet: Helmet) {
        viewModelScope.launch {
            val brand = helmetBrandsRepository.brandById(helmet.brandId)
            val photoUri = helmet.largeImageWithLocalStorage(localImageRepository)
            brandState.emit(brand)
            helmetTypeState.emit(helmet.getType())
            photoUriState.emit(photoUri)
            // The id is stored after the emits, so edit mode takes effect only once brand and
            // photo have finished loading.
            helmetId = helmet.id
        }
    }

    fun updateBrand(brand: HelmetBrands) {
        viewModelScope.launch {
            brandState.emit(brand)
        }
    }

    fun updatePhoto(photo: Photo) {
        viewModelScope.launch {
            // A photo without a local storage path is ignored: neither the pending photo nor the
            // preview changes. A path such as /x/y.jpg is previewed as file:/x/y.jpg.
            photo.localStorage?.let {
                this@GarageAddHelmetViewModel.photo = photo
                photoUriState.emit("file:$it")
            }
        }
    }

    // Updates the helmet when editing, otherwise adds a new one for the logged-in user.
    suspend fun createHelmet(brandId: Long, name: String, size: Int) {
        // Throws IllegalStateException when no user is logged in, before any repository call.
        val userId = checkNotNull(userLoginManager.userId) { "No user id" }
        val helmetData = CreateHelmet(
            name,
            brandId,
            size,
            helmetType.value
        )
        // Read once, so the update-or-create choice and the tracked event agree even if helmetId
        // changes during the suspending calls.
        val editHelmetId = helmetId
        val helmet = editHelmetId?.let {
            garageHelmetRepository.updateHelmet(it, helmetData)
        } ?: garageHelmetRepository.createHelmet(userId, helmetData)
        // Uses the id returned by the repository, so a newly created helmet also gets its cover
        // photo linked.
        photo?.localStorage?.let {
            localImageRepository.updateLocalPath(
                helmet.id,
                it,
                LocalImage.Companion.TYPE.HELMET,
                LocalImage.Companion.PhotoType.COVER
            )
        }
        if (editHelmetId != null) {
            EventTracker2.track(GarageHelmetEditSuccess.INSTANCE)
        } else {
            EventTracker2.track(GarageHelmetAddSuccess.INSTANCE)
        }
    }

    suspend fun loadBrands(): List<HelmetBrands> {
        return helmetBrandsRepository.brands()
    }
}
