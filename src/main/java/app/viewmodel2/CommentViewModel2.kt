/*
 * Builds a comment line for display: the commenter's first name in bold, the formatted timestamp
 * in parentheses, and the comment text on the next line. Construction asks the user repository for
 * the commenter. Until the success callback replaces the default User(), the name and thumbnail
 * come from that default. A failed load keeps the default.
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

class CommentViewModel2(private val comment: Comment,
                        private val userDataSource: UserRepository2,
                        private val localImageDataSource: LocalImageRepository2,
                        private val unitConverter: UnitFormatter) : BaseObservable() {

    private var user = User()

    init {
        userDataSource.getUser(comment.userId, this::onUserLoaded, this::onUserLoadError)
    }

    private val userId: Long = comment.userId

    fun buildCommentText(): Spannable {
        val name = "${user.firstname}"
        val time = "(" + unitConverter.formatTime(comment.timestamp) + ")"
        val text = comment.text
        val spannable = SpannableString("$name $time\n$text")
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Bold covers only the name. For first name "Ana" the text starts "Ana (…)" and the span
        // runs from 0 until 3.
        spannable.setSpan(boldSpan, 0, name.length, 0)
        return spannable
    }

    private fun onUserLoaded(it: User) {
        user = it
        // Id 0 is the data-binding id for all properties, so every bound getter is read again with
        // the loaded user.
        notifyPropertyChanged(0)
    }

    private fun onUserLoadError(it: Error) {
        // load errors are ignored
    }

    fun getUserId(): Long = userId

    fun getUserImagePath() = user.resolvePhotoThumbUrl(localImageDataSource) ?: ""


}
