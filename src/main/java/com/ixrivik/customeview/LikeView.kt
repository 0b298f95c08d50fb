/*
 * Shows whether the user likes one Likeable and toggles it through a LikeManager. Setting
 * likeManager or likeable starts a load whose result sets the icon. A click likes or unlikes
 * depending on userLikedId. The like and unlike callbacks update userLikedId and the icon before
 * calling likeChanged, and errors from either call are dropped.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.SectionLike
import com.ixrivik.riserkit.usertracking.userevents.TripLike

import bindings.LikeBinding

import app.environment.EventTracker2 as EventTracker

import likes.LikeManager
import likes.Likeable

/**
 * A custom view that represents if a [Section] or [Trip] is liked by the user.
 */
class LikeView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttrStyle: Int = 0
) : FrameLayout(context, attr, defAttrStyle) {

    private lateinit var binding: LikeBinding
    /**
     * Setting either property reloads, and nothing loads until both are non-null, so they may be
     * set in any order.
     */
    var likeManager: LikeManager? = null
        set(value) {
            field = value
            loadLikeState()
        }

    var likeable: Likeable? = null
        set(value) {
            field = value
            loadLikeState()
        }

    /**
     * Called after a successful like or unlike, not after a load.
     */
    var likeChanged: (() -> Unit)? = null

    init {
        inflateBinding(context, attr)
    }

    private fun initViews() {
        binding.likeIcon.isFocusable = true
        binding.likeIcon.isClickable = true
        binding.likeIcon.setOnClickListener { toggleLike() }
    }

    private fun toggleLike() {
        val likeable = likeable ?: return
        // A non-null userLikedId means liked. The icon changes only when the manager's callback
        // runs, not on the click itself.
        if (likeable.userLikedId != null) {
            likeManager?.unlike(likeable, UnlikeAction(), IgnoreLikeError)
        } else {
            // Only Section and Trip likes are tracked; other Likeables are liked without an event.
            if (likeable is Section) {
                EventTracker.track(SectionLike)
            } else if (likeable is Trip) {
                EventTracker.track(TripLike.INSTANCE)
            }
            likeManager?.like(likeable, LikeAddedHandler(likeable, this), IgnoreUnlikeError)
        }
    }

    private fun loadLikeState() {
        val likeable = likeable ?: return
        likeManager?.loadLike(likeable, LikeLoadedHandler(likeable, this))
    }

    private fun inflateBinding(context: Context, attr: AttributeSet?) {
        val systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val layoutInflater = systemService as LayoutInflater

        // With attachToParent true, the inflated layout is added as a child of this FrameLayout,
        // so binding is ready before initViews.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.like, this, true)

        initViews()
    }

    fun setLiked(liked: Boolean) {
        binding.likeIcon.setImageResource(if (liked) R.drawable.ic_like_green else R.drawable.ic_like_gray)
    }

    /**
     * Inner class, so it reads the view's current likeable when invoked, unlike LikeAddedHandler,
     * which keeps the one it was built with.
     */
    private inner class UnlikeAction : () -> Unit {
        override fun invoke() {
            // Clears the like id, turns the icon gray, then notifies likeChanged.
            likeable?.userLikedId = null
            setLiked(false)
            likeChanged?.invoke()
        }
    }
}
