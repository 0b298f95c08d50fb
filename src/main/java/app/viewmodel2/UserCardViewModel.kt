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

    private var user = User()

    /**
     * Name and image are read from the user field, so they follow setUser once the user loads.
     * If the first and last names are null, the string holds the text "null".
     */
    val name: String
        get() = "${user.firstname} ${user.lastname}"

    val imageUrl: String
        get() = user.resolvePhotoThumbUrl(localeImageDataSource) ?: ""

    init {
        userDataSource.getUser(userId, { setUser(it) }, { onUserError(it)})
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
