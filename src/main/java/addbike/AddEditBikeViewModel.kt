/*
 * Holds the state of an add-or-edit bike form: brand, model, cover image and photo list live in
 * state flows the screen observes, plus a list of photos added in this session. initAddEdit must
 * run first; in edit mode it loads the stored bike and fills the flows. The update and add methods
 * change the flows from viewModelScope. save then builds or reuses a Bike from the form fields and
 * flow values, stores it, and records the chosen cover and each added photo's local path against
 * the saved bike's id.
 */
package addbike

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.BrandFromModelRepository
import app.datasource.GarageBikeRepository
import app.datasource.LocalImageRepository
import app.datasource.SessionStore
import app.environment.RiserKitEnvironment
import app.format.getAllPhotos
import app.format.getCoverPhotoUrl
import app.location2.PersistentAtomicCounter
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.BrandModelInfo
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Model
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.UserSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import java.io.File
import kotlin.math.roundToInt

class AddEditBikeViewModel(
    private val loginManager: SessionStore,
    private val garageBikeRepository: GarageBikeRepository,
    private val brandFromModelRepository: BrandFromModelRepository,
    private val localImageRepository: LocalImageRepository,
    private val unitConverter: UnitFormatter
) : ViewModel() {

    /**
     * Set only by initAddEdit; save throws when editing is true but no bike was loaded.
     */
    private var editing = false
    private var bike: Bike? = null
    /**
     * Set by updatePhoto and read only by save to register the cover path.
     */
    private var currentPhoto: Photo? = null

    private val mutableBrand = MutableStateFlow<Brand?>(null)
    val brand: StateFlow<Brand?> = mutableBrand

    private val mutableModel = MutableStateFlow<Model?>(null)
    val model: StateFlow<Model?> = mutableModel

    private val mutableCoverImage = MutableStateFlow<String?>(null)
    val coverImage: StateFlow<String?> = mutableCoverImage

    private val mutablePhotos = MutableStateFlow<List<Photo>>(emptyList())
    val photos: StateFlow<List<Photo>> = mutablePhotos

    /**
     * Holds only photos added in this session, which save still has to register; mutablePhotos
     * also holds photos loaded from the stored bike.
     */
    private val additionalPhotos = mutableListOf<Photo>()

    val unitLabel = unitConverter.getDistanceUnitLabel()
    val isEditing
        get() = editing

    /**
     * The editing flag is stored in every case, but the flows stay untouched and null is returned
     * when not editing, when bikeId is null, or when no bike is found.
     */
    suspend fun initAddEdit(editing: Boolean, bikeId: Long?): Bike? {
        this.editing = editing

        if (!editing || bikeId == null) {
            return null
        }

        val bike = garageBikeRepository.findBike(bikeId) ?: return null
        this.bike = bike
        mutableBrand.emit(bike.brand?.let { Brand(it.id, it.name) })

        mutableModel.emit(bike.model?.let { Model(it.id, it.name) })

        // An empty cover URL becomes null so the screen shows no cover.
        mutableCoverImage.emit(bike.getCoverPhotoUrl(localImageRepository).ifEmpty { null })

        mutablePhotos.emit(bike.getAllPhotos(localImageRepository))

        return bike
    }

    /**
     * Kilometers are truncated by integer division, so 1999 m gives "1". Miles are rounded
     * instead: 2500 m is about 1.55 miles and gives "2".
     */
    fun formatDistance(meters: Int): String {
        return if (unitConverter.unit == UserSettings.Unit.kilometers) {
            (meters / 1000).toString()
        } else {
            (meters * 0.000621371).roundToInt().toString()
        }
    }

    suspend fun save(nickname: String, buildYearText: String?, hpText: String?, distance: Int?) {
        val bike =
            if (editing) {
                this.bike ?: throw IllegalStateException("Bike to edit was null")
            } else {
                // A new bike takes its id from a decrementing counter kept across launches.
                val localId = PersistentAtomicCounter(RiserKitEnvironment.current.context)
                    .decrementAndGet()
                Bike(localId)
            }

        // Distance is entered in whole kilometers or miles and stored in meters
        val nextService = when {
            // A zero, negative or missing distance clears nextService. For example, 5 miles gives
            // 5 × 1.60934 × 1000 ≈ 8046.7, which toInt truncates to 8046 meters.
            distance != null && distance > 0 -> {
                if (unitConverter.unit == UserSettings.Unit.kilometers) {
                    distance * 1000
                } else {
                    (distance * 1.609339952468872 * 1000.0).toInt()
                }
            }
            else -> null
        }

        bike.nickname = nickname

        bike.buildYear = buildYearText?.toIntOrNull()
        bike.hp = hpText?.toIntOrNull()
        bike.nextService = nextService

        // With no model selected, the model id is reset to 0 and the model cleared. A missing
        // brand leaves the bike's existing brand unchanged.
        model.value?.let { model ->
            bike.modelId = model.id
            bike.model = BrandModelInfo(model.id, model.name)
        } ?: run {
            bike.modelId = 0L
            bike.model = null
        }

        brand.value?.let { brand ->
            bike.brand = BrandModelInfo(brand.id, brand.name)
        }

        // Throws if the session has no user id. The returned bike's id is used for all photo
        // records below.
        val savedBike = garageBikeRepository.addBike(loginManager.userId!!, bike)

        currentPhoto?.localStorage?.let { localStorage ->
            localImageRepository.updateLocalPath(
                savedBike.id,
                localStorage,
                LocalImage.Companion.TYPE.BIKE,
                LocalImage.Companion.PhotoType.COVER
            )
        }

        // Photos without a local path are skipped.
        additionalPhotos.forEach {
            val path = it.localStorage ?: return@forEach
            localImageRepository.saveLocalPath(
                savedBike.id,
                path,
                LocalImage.Companion.TYPE.BIKE,
                LocalImage.Companion.PhotoType.ADDITIONAL_PHOTO
            )
        }
    }

    /**
     * The photo goes to both lists: additionalPhotos so save registers it, and the flow so the
     * screen shows it.
     */
    fun addAdditionalPhoto(photo: Photo) {
        viewModelScope.launch {

            additionalPhotos.add(photo)

            val newPhotos = photos.value.toMutableList()
            newPhotos.add(photo)
            mutablePhotos.emit(newPhotos)
        }
    }

    fun updateBrand(brandId: Long) {
        viewModelScope.launch {

            // Picking the brand already shown returns early, so the selected model is kept.
            if (brand.value != null && brandId == brand.value?.id) {
                return@launch
            }

            val brand = brandFromModelRepository.getBrandFromId(brandId)
            if (brand == null) {
                Logger2.instance.logMessage("Could not find brand with id $brandId")
            } else {
                mutableBrand.emit(brand)
                // A new brand clears the selected model
                mutableModel.emit(null)
            }
        }
    }

    fun updateModel(modelId: Long) {
        viewModelScope.launch {
            // The model is not checked against the selected brand.
            val model = brandFromModelRepository.getModelFromId(modelId)
            if (model == null) {
                Logger2.instance.logMessage("Could not find model with id $modelId")
            } else {
                mutableModel.emit(model)
            }
        }
    }

    fun updatePhoto(photo: Photo) {
        viewModelScope.launch {
            // Photos without a local path are ignored. The cover flow gets a file: prefix so the
            // screen loads the image from disk.
            if (photo.localStorage == null) {
                return@launch
            }
            currentPhoto = photo

            mutableCoverImage.emit("file:${photo.localStorage}")
        }
    }

    /**
     * When no bike is loaded, as while adding, only the in-memory lists and flow change.
     */
    suspend fun deleteAdditionalPhoto(photo: Photo) {
        val bikeId = bike?.id

        var deletePath = photo.localStorage

        // Without a local storage path, a file URL in large points to the local copy
        if (photo.localStorage == null && photo.large.startsWith("file")) {
            deletePath = Uri.parse(photo.large).path
        }

        var deletedLocal = false
        if (bikeId != null) {

            if (deletePath != null) {
                deletedLocal = localImageRepository.removePath(
                    bikeId,
                    deletePath,
                    LocalImage.Companion.TYPE.BIKE,
                    LocalImage.Companion.PhotoType.ADDITIONAL_PHOTO
                )

                // Deletes the file even when no local record was removed. Failures are logged, not
                // rethrown.
                try {
                    File(deletePath).delete()
                } catch (e: Exception) {
                    Logger2.instance.logException(e, "Failed to delete not synced bike photo")
                }
            }

            // The repository delete runs only for ids above zero whose photo had no local record
            // to remove.
            if (bikeId > 0 && !deletedLocal) {
                garageBikeRepository.deleteAdditionalPhoto(bikeId, photo)
            }
        }

        // Removes a pending photo whose id matches, even if the objects differ. The remove below
        // then drops an equal instance.
        bike?.run {
            val bikePhoto = additionalPhotos.firstOrNull { it.id == photo.id }
            if (bikePhoto != null) {
                additionalPhotos.remove(bikePhoto)
            }
        }

        additionalPhotos.remove(photo)

        val newPhotos = photos.value.toMutableList()
        newPhotos.remove(photo)
        mutablePhotos.emit(newPhotos)
    }

}
