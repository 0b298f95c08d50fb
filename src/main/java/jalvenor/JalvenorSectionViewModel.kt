/*
 * Turns the sections of one jalvenor into display rows and tracks the state of loading them.
 * update fetches two lists in parallel, the sections created for the jalvenor and the followed
 * ones, and stores them in two state flows. sections merges these by title, and items joins the
 * merged list with the repository's like and comment map. updateState tells the screen whether a
 * load is running, failed, or finished with or without sections. changeLikeByUser sends a like
 * toggle to the same repository whose map feeds items.
 */
package jalvenor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.LikeAndCommentRepository
import app.datasource.SectionRepository2
import app.environment.EventTracker2
import app.format.formatDistance
import app.format.formatDuration
import app.location2.UnitFormatter
import app.repository.Resource.ErrorResource
import app.repository.Resource.LoadingResource
import app.repository.Resource
import app.repository.Resource.SuccessResource
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.usertracking.userevents.TripLike
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger2

class JalvenorSectionViewModel(
    private val sectionRepository: SectionRepository2,
    private val unitConverter: UnitFormatter,
    private val likeAndCommentRepository: LikeAndCommentRepository
) : ViewModel() {

    private val localSections = MutableStateFlow(listOf<Section>())
    private val followedSections = MutableStateFlow(listOf<Section>())
    /**
     * Starts as loading with false; update later emits loading with null.
     */
    private val mutableUpdateState = MutableStateFlow<Resource<Boolean>>(LoadingResource(false))

    /**
     * Both sources start as empty lists, so this emits an empty list at once and again after each
     * emit from update.
     */
    private val sections: Flow<List<Section>> =
        combine(localSections, followedSections) { local, shared ->
            mergeAndSortSections(local, shared)
        }

    val updateState: StateFlow<Resource<Boolean>>
        get() = mutableUpdateState.asStateFlow()

    /**
     * Eager sharing starts collecting when the view model is built, so counts are ready before
     * items is collected.
     */
    private val likeComments: StateFlow<Map<Long, LikeCommentData>> =
        likeAndCommentRepository
            .observeLikesByType(EntityType.SECTION)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    val items: Flow<List<SectionItem>> =
        combine(sections, likeComments) { sections, likeCommentsMap ->
            sections.map { section ->
                val firstPhoto: Photo? = section.photos.firstOrNull()
                // A section with no photos gets an empty URL rather than null.
                val photoUrl = firstPhoto?.large ?: ""

                // A repository entry takes priority over the counts the section was loaded with.
                // With no entry, a section with likesCount 3 shows 3.
                val likeCommentData =
                    likeCommentsMap[section.id]
                        ?: LikeCommentData(
                            likedByMe = section.likedByMe,
                            likeCount = section.likesCount,
                            commentCount = section.commentsCount
                        )

                SectionItem(
                    id = section.id,
                    userId = section.userId,
                    title = section.title,
                    mainPhoto = photoUrl,
                    tags = section.tags.split(","),
                    distanceTimeInfo = "${section.formatDistance(unitConverter)} | ${section.formatDuration(unitConverter)}",
                    likeCommentData = likeCommentData
                )
            }
        }

    private fun mergeAndSortSections(local: List<Section>, shared: List<Section>): List<Section> {
        val result = mutableListOf<Section>()
        result.addAll(local)
        result.addAll(shared)
        // Duplicates are kept, and a section in both lists shows twice. sortedBy is stable, so for
        // equal titles local sections stay ahead of followed ones.
        return result.sortedBy { it.title }
    }

    fun update(jalvenorId: Long) {
        viewModelScope.launch {
            try {
                mutableUpdateState.emit(LoadingResource(null))
                var sectionsCount = 0

                // Each call catches its own exception and returns it instead of throwing. This
                // lets the other call finish and publish its list even when one fails.
                val createdSectionsCall = async {
                    try {
                        val result = sectionRepository.getSections(jalvenorId)
                        localSections.emit(result)
                        sectionsCount += result.size
                        return@async null
                    } catch (e: Exception) {
                        return@async e
                    }
                }

                val followedSectionsCall = async {
                    try {
                        val result = sectionRepository.getJalvenorSections(jalvenorId)
                            .map { jalvenorSection ->
                                val section = jalvenorSection.section
                                // Copies the link record's id onto the section object itself.
                                section.jalvenorSectionId = jalvenorSection.id
                                section
                            }

                        sectionsCount += result.size
                        followedSections.emit(result)

                        return@async null
                    } catch (e: Exception) {

                        return@async e
                    }
                }

                // Errors are checked in call order, so a failure in the created-sections call is
                // reported before one in the followed call. If only the followed call fails, the
                // created list has still been emitted, but the state becomes an error.
                awaitAll(createdSectionsCall, followedSectionsCall).firstNotNullOfOrNull { it }
                    ?.let { error ->
                        throw error
                    }

                // Success carries true when the jalvenor has no sections at all
                val result = SuccessResource(sectionsCount == 0)
                mutableUpdateState.emit(result)
            } catch (e: Exception) {
                // Any rethrown call error lands here and becomes the error state.
                Logger2.e(e, "Failed to update jalvenor sections")
                mutableUpdateState.emit(ErrorResource(e))
            }
        }
    }

    fun changeLikeByUser(sectionId: Long, currentLikeCommentData: LikeCommentData) {
        viewModelScope.launch {
            // The new state is the opposite of the value the caller passed in, not a value read
            // from the repository.
            val newLikedState = !currentLikeCommentData.likedByMe

            try {
                likeAndCommentRepository.changeLikeByUser(
                    EntityRef.SectionRef(sectionId),
                    newLikedState,
                    currentLikeCommentData
                )
                // Only a like is tracked, never an unlike.
                if (newLikedState) {
                    EventTracker2.track(TripLike.INSTANCE)
                }
            } catch (e: Exception) {
                // A failure is only logged. Nothing is emitted to the screen.
                Logger2.e(e, "Failed to change section like from $sectionId to $newLikedState")
            }
        }
    }

    /**
     * One display row per section. mainPhoto may be empty, and likeCommentData comes either from
     * the repository map or from the section's own counts.
     */
    data class SectionItem(
        val id: Long,
        val userId: Long,
        val title: String,
        val mainPhoto: String,
        val tags: List<String>,
        val distanceTimeInfo: String,
        val likeCommentData: LikeCommentData
    )
}
