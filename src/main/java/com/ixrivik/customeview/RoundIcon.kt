/*
 * Image view that uses Picasso to load an image from url, or the placeHolder resource when url is
 * null or blank, fitted and center-cropped into itself. Each request is tagged with this view's
 * UUID. Setting url again or detaching from the window cancels the pending request. url and
 * placeHolder can come from XML attributes.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.ixrivik.R
import com.ixrivik.util.PlaceholderTransformation
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import app.viewmodel.StyleableAttrs as Styleable

import java.util.UUID

class RoundIcon

@JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttrStyle: Int = 0
) : AppCompatImageView(context, attr, defAttrStyle) {

    var url: String? = null
        set(value) {
            field = value
            loadImage()
        }

    // Read at each load, so changing it alone does not reload the image.
    var placeHolder: Int = R.drawable.userimage

    /**
     * Unique identifier used to tag this view's image requests.
     */
    val tag: String = UUID.randomUUID().toString()

    init {
        loadAttributes(context, attr)
        isLongClickable = false
    }

    private fun loadAttributes(context: Context, attr: AttributeSet?) {
        // Without attributes, no load starts until url is set.
        attr ?: return
        val styledAttributes = context.theme?.obtainStyledAttributes(
            attr,
            Styleable.RoundIcon,
            0,
            0
        )
        styledAttributes?.let { attributes ->
            try {
                // placeHolder is read first, because setting url loads at once and that load uses
                // the placeholder.
                placeHolder = attributes.getResourceId(0, R.drawable.userimage)
                // A missing url attribute becomes an empty string, which loads the placeholder.
                url = (attributes.getText(1) ?: "") as String
            } finally {
                attributes.recycle()
            }
        }
    }

    private fun loadImage() {
        // Cancels the previous request, so a slower earlier load cannot replace the new image.
        Picasso.get().cancelTag(tag)
        return if (url.isNullOrBlank()) {
            loadImage(Picasso.get().load(placeHolder))
        } else {
            // url is non-null here because isNullOrBlank returned false.
            loadImage(Picasso.get().load(url!!))
        }
    }

    private fun setImageProperties(request: RequestCreator) {
        request.fit()
        request.error(placeHolder)
        request.transform(PlaceholderTransformation(0))
        request.tag(tag)
        request.noFade()

        // The placeholder shows while loading, and error shows it again if the load fails.
        request.placeholder(placeHolder)
        request.centerCrop()
    }

    private fun loadImage(request: RequestCreator) {
        setImageProperties(request)
        request.into(this)
    }

    override fun isInEditMode(): Boolean {
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Picasso.get().cancelTag(tag)
    }
}
