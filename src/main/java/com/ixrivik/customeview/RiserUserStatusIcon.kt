/*
 * Shows a user's avatar loaded with Picasso, draws the participation state onto it through
 * UserStatusTransform, and opens that user's profile when tapped. Every load passes through
 * refreshImage, which first cancels this view's earlier request by its per-instance tag and then
 * loads either the URL or the placeholder. Setting participating or calling setIconUrl triggers a
 * reload, but assigning url directly does not. Pending tagged requests are also cancelled when the
 * view is detached.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.ixrivik.R
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.util.PlaceholderTransformation
import com.ixrivik.util.UserStatusTransform
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.viewmodel.StyleableAttrs
import java.util.UUID

class RiserUserStatusIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener {

    var boarderWith = 0
    /**
     * Random per instance, so cancelTag stops only this icon's requests and never those of other
     * icons sharing the Picasso singleton.
     */
    val tag = UUID.randomUUID().toString()

    /**
     * Users profile URL
     */
    var url: String? = null

    /**
     * The users id
     */
    var userId: Long? = null

    /**
     * If he is participating.
     */
    var participating: Boolean = false
        set(value) {
            field = value
            // Reloads because the status transform is built from participating at request time.
            refreshImage()
        }

    init {
        readAttributes(context, attrs)
        setOnClickListener(this)
        isLongClickable = false
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.also {
            val styledAttributes =
                context.theme.obtainStyledAttributes(it, StyleableAttrs.riserUserStatusIcon, 0, 0)
            try {
                // A missing attribute becomes an empty string, which refreshImage treats like null
                // and loads the placeholder.
                this.url = (styledAttributes.getText(1) ?: "") as String
                this.boarderWith = styledAttributes.getDimensionPixelSize(0, 0)
                refreshImage()
            } finally {
                styledAttributes.recycle()
            }
        }
    }

    fun refreshImage() {

        // Cancelling first keeps a slower earlier load from replacing the image of a newer one.
        Picasso.get().cancelTag(tag)

        if (url.isNullOrEmpty()) {
            Picasso.get()
                .load(R.drawable.ic_avatar_placeholder)
                .fit()
                .tag(tag)
                .transform(UserStatusTransform(participating))
                .centerCrop()
                .into(this)
        } else {
            Picasso.get()
                .load(url)
                .tag(tag)
                .fit()
                .transform(UserStatusTransform(participating))
                .placeholder(R.drawable.ic_avatar_placeholder)
                .centerCrop()
                .into(this, object : Callback {
                    override fun onSuccess() {

                    }

                    // This fallback request carries no tag, so neither refreshImage nor
                    // onDetachedFromWindow can cancel it.
                    override fun onError(e: Exception?) {
                        Picasso.get()
                            .load(R.drawable.ic_avatar_placeholder)
                            .fit()
                            .transform(PlaceholderTransformation())
                            .centerCrop()
                            .into(this@RiserUserStatusIcon)
                    }
                })
        }
    }

    fun setIconUrl(url: String?) {
        this.url = url
        refreshImage()
    }

    override fun isInEditMode(): Boolean {
        return true
    }

    /**
     * Without a userId a tap does nothing.
     */
    override fun onClick(view: View?) {
        userId?.also {
            ProfileActivity.start(context, it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        Picasso.get().cancelTag(tag)
    }
}
