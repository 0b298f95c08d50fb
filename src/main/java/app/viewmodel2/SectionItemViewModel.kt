/*
 * Item model for one section in a list. At construction it copies title, mainPhoto, userId,
 * distanceTimeInfo and tags from the section item, and it fetches the section's author for the
 * name and thumbnail. A click opens the section screen for the item's id, using the clicked view's
 * context.
 */
package app.viewmodel2

import android.view.View
import androidx.databinding.BaseObservable
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.format.resolvePhotoThumbUrl
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.SectionActivity
import jalvenor.JalvenorSectionViewModel

class SectionItemViewModel(private val section: JalvenorSectionViewModel.SectionItem,
                           private val localImageDataSource: LocalImageRepository2,
                           private val userDataSource: UserRepository2) : BaseObservable() {

    /**
     * Starts as a default User(). getUserName and getUserImagePath read it until onUserFetched
     * replaces it, and a failed fetch leaves it in place.
     */
    private var user = User()

    init {
        userDataSource.getUser(section.userId, { onUserFetched(it) }, { onUserFetchError(it) })
    }

    private val name = section.title
    private val description = section.mainPhoto
    private val userId = section.userId
    private val note = section.distanceTimeInfo
    private val tags = section.tags

    private fun onUserFetched(fetchedUser: User) {
        this.user = fetchedUser
        notifyPropertyChanged(97)
        notifyPropertyChanged(96)
    }

    private fun onUserFetchError(error: Error) {
        // fetch errors are ignored
    }

    fun getName() = name

    fun getDescription() = description

    fun getNote() = note

    fun getTags(): List<String> = tags

    fun getUserName() = user.firstname + " " + user.lastname

    fun getUserImagePath() = user.resolvePhotoThumbUrl(localImageDataSource) ?: ""

    fun onSectionClicked(view: View) {
        SectionActivity.start(view.context, section.id)
    }
}
