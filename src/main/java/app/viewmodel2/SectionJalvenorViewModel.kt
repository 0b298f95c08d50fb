/*
 * Drives the follow toggle for one section. A click marks the model pending, then links the
 * section through the repository or unlinks it. Each success or failure callback clears pending
 * and notifies binding. Title and note, with their has-flags, are fixed at construction. Ownership
 * compares the section's userId with the user id cached at construction.
 */
package app.viewmodel2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import app.datasource.SectionRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.usertracking.userevents.SectionFollow
import com.ixrivik.riserkit.usertracking.userevents.SectionUnfollow
import logging.Logger2

class SectionJalvenorViewModel(private var section: Section?,
                               private val sectionDataSource: SectionRepository,
                               private val activity: AppCompatActivity) : BaseObservable() {
    /**
     * Falls back to 0 when no user id is cached. isOwnSection and linkToJalvenor then use 0.
     */
    private var currentUserId: Long =
            RiserKitEnvironment.current.cachedUserId ?: 0
    private var pending: Boolean = false
    private val title: String
    private val hasTitle: Boolean
    private val note: String
    private val hasNote: Boolean

    init {
        Logger2.instance.debug("mSection " + section)
        title = section?.title ?: ""
        // True only when the section and its title are both non-null and the title is non-empty. A
        // null title gives null == false, which is false.
        hasTitle = section?.title?.isEmpty() == false
        note = section?.note ?: ""
        hasNote = section?.note?.isEmpty() == false
    }

    private fun onRemovedFromJalvenor() {
        EventTracker2.track(SectionUnfollow.INSTANCE)
        // A cleared jalvenorSectionId makes the next click add again. Success refreshes both
        // property 62 (pending) and 36, while failure refreshes only 62.
        section?.jalvenorSectionId = null
        pending = false
        notifyPropertyChanged(62)
        notifyPropertyChanged(36)
    }

    private fun onRemoveFromJalvenorFailed(error: Error) {
        Logger2.instance.error("removeFromJalvenor => ${error.localizedMessage}")
        pending = false
        notifyPropertyChanged(62)
    }

    private fun addToJalvenor(view: View) {
        val section = section ?: return
        // On success the callback only tracks the event and refreshes bindings. It does not set
        // jalvenorSectionId itself.
        sectionDataSource.linkToJalvenor(currentUserId, section, this::onAddedToJalvenor, this::onAddToJalvenorFailed)
    }

    private fun onAddedToJalvenor() {
        EventTracker2.track(SectionFollow.INSTANCE)
        pending = false
        notifyPropertyChanged(62)
        notifyPropertyChanged(36)
    }

    private fun onAddToJalvenorFailed(error: Error) {
        Logger2.instance.error("addToJalvenor => ${error.localizedMessage}")
        pending = false
        notifyPropertyChanged(62)
    }

    private fun removeFromJalvenor(view: View) {
        val section = section ?: return
        sectionDataSource.unlinkSection(section, this::onRemovedFromJalvenor, this::onRemoveFromJalvenorFailed)
    }

    fun onJalvenorClick(view: View) {
        pending = true
        // Pending is raised and published before the repository call, so bindings see the busy
        // state before either callback can reset it.
        notifyPropertyChanged(62)
        // No jalvenorSectionId means not linked yet, so the click adds; otherwise it removes.
        if (section?.jalvenorSectionId == null) {
            addToJalvenor(view)
        } else {
            removeFromJalvenor(view)
        }
    }

    fun getHasNote(): Boolean = hasNote

    fun getTags(): List<String> {
        // Splits the comma-separated tags, so "hill,gravel" gives ["hill", "gravel"]. A null
        // section or null tags give an empty list.
        return section?.let { section ->
            section.tags?.split(",") ?: listOf()
        } ?: ArrayList()
    }

    fun getHasTitle(): Boolean = hasTitle

    fun getNote(): String = note

    fun getTitle(): String = title

    /**
     * A user's own section counts as on the jalvenor even without a jalvenorSectionId.
     */
    fun isOnJalvenor(): Boolean =
            section?.let { mSection ->
                mSection.jalvenorSectionId != null || isOwnSection()
            } ?: false

    fun getPending(): Boolean = pending

    /**
     * False without a section. With no cached user id, only sections whose userId is 0 count as
     * own.
     */
    fun isOwnSection(): Boolean =
            section?.let { mSection ->
                mSection.userId == currentUserId
            } ?: false
}
