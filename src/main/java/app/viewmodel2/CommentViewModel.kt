/*
 * Presents one comment for data binding: its text, timestamp and author details. The author's User
 * starts empty and is replaced when UserRepository2 answers, after which every binding is
 * refreshed so name, avatar and account type re-read the loaded user. Whether the author is the
 * signed-in user is decided once, at construction.
 */
package app.viewmodel2

import androidx.databinding.BaseObservable
import app.datasource.LocalImageRepository2
import app.datasource.UserRepository2
import app.environment.RiserKitEnvironment
import app.format.getFormattedTimestamp
import app.format.resolvePhotoThumbUrl
import app.location2.UnitFormatter
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.User

class CommentViewModel(
    mComment: Comment,
    private val unitConverter: UnitFormatter,
    private val userDataSource: UserRepository2,
    private val localImageDataSource: LocalImageRepository2
) : BaseObservable() {

    private var comment: Comment = mComment
    /**
     * Empty placeholder until the fetch callback replaces it, so name and avatarUrl read its blank
     * fields until then.
     */
    private var user = User()
    private val currentUser: Boolean

    init {
        userDataSource.getUser(comment.userId, { user ->
            this.user = user
            // id 0 refreshes all bound properties
            notifyPropertyChanged(0)
        }, {})

        currentUser = RiserKitEnvironment.current.isCurrentUser(comment.userId)
    }


    val name: String
        get() = if (currentUser)
            RiserKitEnvironment.current.context.getString(R.string.You)
        else
            "${user.firstname} ${user.lastname}"


    val userId = comment.userId

    val commentText: String
        get() = comment.text

    val formattedTime: String
        get() = comment.getFormattedTimestamp(unitConverter)

    val avatarUrl: String
        get() = user.resolvePhotoThumbUrl(localImageDataSource) ?: ""

    val accountType: String
        get() = user.accountType

    val isCurrentUser: Boolean
        get() = currentUser
}
