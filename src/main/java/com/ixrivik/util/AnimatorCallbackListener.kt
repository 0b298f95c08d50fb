/*
 * Adapts two optional lambdas into an Animator.AnimatorListener: the first runs when an animation
 * starts and the second when it ends, while repeat and cancel events do nothing.
 */
package com.ixrivik.util

import android.animation.Animator

class AnimatorCallbackListener(private val startAction: (() -> Unit)?, private val endAction: (() -> Unit)?) : Animator.AnimatorListener{
    override fun onAnimationRepeat(animation: Animator) {
        //No-op
    }

    override fun onAnimationEnd(animation: Animator) {
        endAction?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        //No-op
    }

    override fun onAnimationStart(animation: Animator) {
        startAction?.invoke()
    }

}
