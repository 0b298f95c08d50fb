package app.viewmodel2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.format.resolvePhotoThumbUrl
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.profile.ProfileActivity

/**
 * Card for one user; the callbacks given to getUser update the user field that delete uses.
 */
class UserCardViewModel(val userId: Long, val isOwnUser: Boolean, private val mContext: AppCompatActivity, private val userDataSource: UserRepository2, private val localeImageDataSource: LocalImageRepository2, private val askToDeleteFunction: (User) -> Unit) : BaseObservable() {

    val name: String

    val imageUrl: String

    private var user = User()

    /**
     * Name and image are read once from the user field; a later setUser replaces the user but not
     * these values.
     */
    init {
        userDataSource.getUser(userId, { setUser(it) }, { onUserError(it)})
        // If the first and last names are null, the string holds the text "null".
        name = "${user.firstname} ${user.lastname}"
        imageUrl = user.resolvePhotoThumbUrl(localeImageDataSource) ?: ""
    }

    private fun setUser(user: User) {
        this.user = user
        notifyPropertyChanged(0)
    }

    /**
     * Load errors are ignored; the card keeps the default User.
     */
    private fun onUserError(error: Error) {

    }

    /**
     * Returning true consumes the long-press.
     */
    fun onDeleteClick(v: View): Boolean {
        askToDeleteFunction(user)
        return true
    }

    fun onProfileClick(v: View) {
        ProfileActivity.start(v.context, userId)
    }
}
