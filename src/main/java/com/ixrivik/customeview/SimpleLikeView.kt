package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import app.binding.ImageButtonBinding

/**
 * A simple like view which simply displays the like button in the view.
 */
class SimpleLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ImageButtonBinding

    init {
        initView(context, attrs )
    }

    /**
     * Initializes the view.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.binding = DataBindingUtil.inflate(inflater, R.layout.view_like, this, true)

        val params = binding.actionButton.layoutParams as ViewGroup.MarginLayoutParams
        // Inflating into this FrameLayout puts the like image flush with its edges by zeroing any
        // margins from the layout.
        params.setMargins(0, 0, 0, 0)
        binding.actionButton.layoutParams = params
    }

    /**
     * All touches are intercepted here, so the inner like image never gets them and taps act on
     * this container alone.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Updates the view to visually display if this post is liked or not.
     */
    fun setLiked(isLiked: Boolean) {
        binding.actionButton.setImageResource(if (isLiked) R.drawable.ic_flame else R.drawable.ic_flame_grey)
    }
}
