/*
 * Builds the same bold-name comment line as the other comment model, but the bold part is the
 * supplied meString instead of a loaded first name. The user is still fetched by comment.userId,
 * and only the thumbnail path depends on that user. A failed fetch keeps the default User().
 */
package app.viewmodel2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.databinding.BaseObservable
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.format.resolvePhotoThumbUrl
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.User

class MeCommentViewModel(
        private val comment: Comment,
        private val userDataSource: UserRepository2,
        private val localImageDataSource: LocalImageRepository2,
        private val unitConverter: UnitFormatter,
        private val meString: String) : BaseObservable() {

    private var user = User()

    init {
        userDataSource.getUser(comment.userId, this::onUserLoaded, this::onUserLoadError)
    }

    private val userId: Long = comment.userId

    private fun onUserLoaded(it: User) {
        user = it
        // Id 0 refreshes all bound properties, so the thumbnail path is read again with the loaded
        // user.
        notifyPropertyChanged(0)
    }

    private fun onUserLoadError(it: Error) {
        // load errors are ignored
    }

    fun buildCommentText(): Spannable {
        val name = meString
        val time = "(" + unitConverter.formatTime(comment.timestamp) + ")"
        val text = comment.text
        val spannable = SpannableString("$name $time\n$text")
        val boldSpan = StyleSpan(Typeface.BOLD)
        // The span length follows meString, so whatever label is passed in stays bold in full,
        // whatever its length.
        spannable.setSpan(boldSpan, 0, name.length, 0)
        return spannable
    }

    fun getUserId(): Long = userId

    fun getUserImagePath() = user.resolvePhotoThumbUrl(localImageDataSource) ?: ""
}
