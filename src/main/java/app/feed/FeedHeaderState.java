package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import kotlin.ranges.RangesKt;

/**
 * State holder for the feed header offset behavior.
 */
public final class FeedHeaderState {
    /**
     * All three start at zero; computeMaxHeaderOffset reads the pinned and scroll offsets
     * together.
     */
    private final MutableIntState pinnedOffset = SnapshotIntStateKt.mutableIntStateOf(0);
    private final MutableIntState scrollOffset = SnapshotIntStateKt.mutableIntStateOf(0);
    private final MutableFloatState headerOffset = PrimitiveSnapshotStateKt.mutableFloatStateOf(0f);

    private int readPinnedOffset() {
        return pinnedOffset.getIntValue();
    }

    private float readHeaderOffset() {
        return headerOffset.getFloatValue();
    }

    private int readScrollOffset() {
        return scrollOffset.getIntValue();
    }

    /**
     * This is the bound handed to coerceOffset. It depends on both the pinned and the scroll
     * offset, so a change to either must re-apply it to the header offset.
     */
    private float computeMaxHeaderOffset() {
        return RangesKt.coerceAtLeast(readPinnedOffset() + readScrollOffset(), 0f);
    }

    private void setPinnedOffset(int value) {
        pinnedOffset.setIntValue(value);
    }

    private void setHeaderOffset(float value) {
        headerOffset.setFloatValue(value);
    }

    private void setScrollOffset(int value) {
        scrollOffset.setIntValue(value);
    }

    /**
     * Returns the raw header offset.
     *
     * @return header offset.
     */
    public float getHeaderOffset() {
        return readHeaderOffset();
    }

    /**
     * Returns the content top padding, converted with the current composition's local.
     *
     * @param composer Composer in the current composition.
     * @param changed Change bits of the positional memoization key.
     * @return converted top padding.
     */
    public float getContentTopPadding(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1030754079, changed, -1, "com.ixrivik.ui.feed.FeedHeaderState.<get-contentTopPadding> (NewFeedHeader.kt:57)");
        }
        float contentTopPadding = RangesKt.coerceIn(readPinnedOffset() + readHeaderOffset(), 0f, readPinnedOffset()) / composer.consume(CompositionLocalsKt.getLocalDensity()).getDensity();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return contentTopPadding;
    }

    /**
     * Returns the header offset, converted with the current composition's local.
     *
     * @param composer Composer in the current composition.
     * @param changed Change bits of the positional memoization key.
     * @return converted header offset.
     */
    public float getHeaderOffsetDp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(769501872, changed, -1, "com.ixrivik.ui.feed.FeedHeaderState.headerOffset (NewFeedHeader.kt:54)");
        }
        float headerOffsetDp = readHeaderOffset() / composer.consume(CompositionLocalsKt.getLocalDensity()).getDensity();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return headerOffsetDp;
    }

    /**
     * Updates the pinned offset when it is positive and has changed.
     *
     * @param pinnedOffset new pinned offset.
     */
    public void updatePinnedOffset(int pinnedOffset) {
        // A zero or negative pinned offset is ignored. An unchanged value skips the re-coercion
        // below.
        if (pinnedOffset <= 0 || pinnedOffset == readPinnedOffset()) {
            return;
        }
        // This must run before computeMaxHeaderOffset, which reads the stored pinned value.
        // Otherwise the header would be coerced against the old bound.
        setPinnedOffset(pinnedOffset);
        setHeaderOffset(NewFeedHeader.coerceOffset(readHeaderOffset(), computeMaxHeaderOffset()));
    }

    /**
     * Updates the scroll offset when it is non-negative and has changed.
     *
     * @param offset new scroll offset.
     */
    public void updateScrollOffset(int offset) {
        // Unlike the pinned offset, zero is accepted here.
        if (offset < 0 || offset == readScrollOffset()) {
            return;
        }
        // This is stored first so the bound below already includes the new scroll offset.
        setScrollOffset(offset);
        setHeaderOffset(NewFeedHeader.coerceOffset(readHeaderOffset(), computeMaxHeaderOffset()));
    }

    /**
     * Consumes scroll delta and returns how much the header offset changed.
     *
     * @param y Scroll delta.
     * @return Offset change applied to the header.
     */
    public float consumeHeaderScroll(float y) {
        // A zero delta returns without writing the header offset.
        if (y == 0f) return 0f;
        float previous = readHeaderOffset();
        setHeaderOffset(NewFeedHeader.coerceOffset(readHeaderOffset() + y, computeMaxHeaderOffset()));
        // The difference is re-read after coercion, so it can be smaller than y. For example, from
        // 5 with y = 10 coerced to 8, it returns 3.
        return readHeaderOffset() - previous;
    }

    /**
     * Computes the collapse fraction from the header offset and its maximum; the third argument
     * keeps its default.
     *
     * @return collapse fraction.
     */
    public float getCollapseFraction() {
        return NewFeedHeader.snapOffset(readHeaderOffset(), computeMaxHeaderOffset());
    }

    /**
     * Sets header offset and coerces it in range.
     *
     * @param value target offset.
     */
    public void setHeaderOffsetClamped(float value) {
        setHeaderOffset(NewFeedHeader.coerceOffset(value, computeMaxHeaderOffset()));
    }
}
