package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixrivik.R

/**
 * One comment of a posting (view_postin_other_comment): the author's icon sits left for other
 * riders' comments and right for the user's own; long press opens the comment options.
 */
class PostingCommentOtherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val userImageLeft: RiserUserIcon
    private val userImageRight: RiserUserIcon
    private val userName: TextView
    private val commentText: TextView
    private val created: TextView
    private val liked: SimpleLikeView
    private val likedCount: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_postin_other_comment, this, true)
        userImageLeft = findViewById(R.id.userImageLeft)
        userImageRight = findViewById(R.id.userImageRight)
        userName = findViewById(R.id.userName)
        commentText = findViewById(R.id.commentText)
        created = findViewById(R.id.created)
        liked = findViewById(R.id.liked)
        likedCount = findViewById(R.id.likedCount)
    }

    fun bindComment(
        isMyComment: Boolean,
        thoughtText: String,
        userName: String,
        userType: String,
        userImage: String?,
        dateText: String,
        isLikeHighlighted: Boolean,
        likeText: String,
    ) {
        val icon = if (isMyComment) userImageRight else userImageLeft
        userImageLeft.visibility = if (isMyComment) View.INVISIBLE else View.VISIBLE
        userImageRight.visibility = if (isMyComment) View.VISIBLE else View.INVISIBLE
        icon.setUser(userImage, userType)
        this.userName.text = userName
        commentText.text = thoughtText
        created.text = dateText
        liked.setLiked(isLikeHighlighted)
        likedCount.text = likeText
    }

    /**
     * A null listener removes the long press, for comments that offer no options.
     */
    fun setLongPressListener(listener: (() -> Unit)?) {
        if (listener == null) {
            setOnLongClickListener(null)
            isLongClickable = false
            return
        }
        setOnLongClickListener {
            listener()
            true
        }
    }

    /**
     * Empties a recycled row before it shows another comment: texts, like state and listeners.
     */
    fun reset() {
        userName.text = null
        commentText.text = null
        created.text = null
        likedCount.text = null
        liked.setLiked(false)
        liked.setOnClickListener(null)
        userImageLeft.setOnClickListener(null)
        userImageRight.setOnClickListener(null)
        setLongPressListener(null)
    }

    fun setLikeChangedListener(listener: () -> Unit) {
        liked.setOnClickListener { listener() }
    }

    fun setUserIconClicked(listener: () -> Unit) {
        userImageLeft.setOnClickListener { listener() }
        userImageRight.setOnClickListener { listener() }
    }
}
