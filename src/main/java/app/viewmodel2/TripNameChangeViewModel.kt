/*
 * Builds the text for a trip-name-change event. The author's full name is bold, followed by a
 * fixed sentence that ends in a quoted, colored trip name. The author is fetched at construction.
 * On success the loaded user replaces the default, and notify id 0 refreshes all bindings.
 */
package app.viewmodel2

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.databinding.BaseObservable
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.format.resolvePhotoThumbUrl
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.User

class TripNameChangeViewModel(
        private val comment: Comment,
        private val userDataSource: UserRepository2,
        private val localImageDataSource: LocalImageRepository2,
        private val unitConverter: UnitFormatter) : BaseObservable() {
    private var user = User()
    private val userId: Long = comment.userId

    init {
        userDataSource.getUser(comment.userId, this::onUserLoaded, this::onUserLoadError)
    }

    private fun onUserLoaded(it: User) {
        user = it
        notifyPropertyChanged(0)
    }

    private fun onUserLoadError(it: Error) {
        // load errors are ignored
    }

    fun buildNameChangeText(): Spannable {
        val name = user.firstname + " " + user.lastname
        val nameChangeText = "$name changed the name of this getaway to \"Best trip ever\""
        val spannable = SpannableString(nameChangeText)
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannable.setSpan(boldSpan, 0, name.length, 0)

        // This is the length of the whole sentence, not of the name.
        val name_len = nameChangeText.length
        val colorSpan = ForegroundColorSpan(Color.parseColor("#F5A623"))
        // Offsets count back from the end of the fixed suffix. The last 15 characters are Best
        // trip ever plus the closing quote, so len - 15 until len - 1 colors exactly the words
        // between the quotes. Changing that literal means changing both offsets.
        spannable.setSpan(colorSpan, name_len - 15, name_len - 1, 0)

        return spannable
    }

    fun getUserId(): Long = userId

    fun getUserImagePath() = user.resolvePhotoThumbUrl(localImageDataSource) ?: ""
}
