/*
 * Coil transition that crossfades from the target's current drawable to the result's drawable.
 * CrossfadeFactory picks this transition only for successful results that did not come from the
 * memory cache, and delegates everything else to Transition.Factory.NONE. transition builds one
 * CrossfadeDrawable and hands it to onSuccess or onError depending on the result type.
 */
package app.transition

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.Transition
import coil.transition.TransitionTarget

class CrossfadeTransition(
    private val target: TransitionTarget,
    private val result: ImageResult,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean
) : Transition {
    init {
        // Both this class and the factory reject a zero or negative duration at construction.
        if (durationMillis <= 0) throw IllegalArgumentException("durationMillis must be > 0.")
    }

    override fun transition() {
        val args = CrossfadeDrawable(
            target.drawable,
            result.drawable,
            result.request.scale,
            durationMillis,
            result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize
        )
        when (result) {
            is SuccessResult -> target.onSuccess(args)
            is ErrorResult -> target.onError(args)
        }
    }

    class CrossfadeFactory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : Transition.Factory {
        init {
            if (durationMillis <= 0) throw IllegalArgumentException("durationMillis must be > 0.")
        }

        override fun create(target: TransitionTarget, result: ImageResult): Transition {
            // Memory-cache hits and error results are shown at once, with no animation.
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                return Transition.Factory.NONE.create(target, result)
            } else {
                return CrossfadeTransition(
                    target,
                    result,
                    durationMillis,
                    preferExactIntrinsicSize
                )
            }
        }

        /**
         * Factories with the same duration and flag compare equal, whichever instance they are.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CrossfadeFactory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            // Defaults of 100 and false give 3100 + 1237 = 4337, since false hashes to 1237.
            return durationMillis * 31 + preferExactIntrinsicSize.hashCode()
        }
    }

}
