/*
 * Exposes the ten views of a feed entry as final fields that a subclass fills through the
 * constructor. These are the name, nickname, date, time, type, status, distance and likes texts, a
 * FeedLikeView and an actions row. The class declares no bindable variable, so callers set view
 * content through these fields directly.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FeedLikeView;

public abstract class FeedItemBinding2 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final LinearLayoutCompat actionsLayout;
    @androidx.annotation.NonNull
    public final MaterialTextView bikeTvNickname;
    @androidx.annotation.NonNull
    public final MaterialTextView dateText;
    @androidx.annotation.NonNull
    public final MaterialTextView distanceText;
    @androidx.annotation.NonNull
    public final FeedLikeView likeView;
    @androidx.annotation.NonNull
    public final MaterialTextView likesText;
    @androidx.annotation.NonNull
    public final MaterialTextView nameText;
    @androidx.annotation.NonNull
    public final MaterialTextView statusText;
    @androidx.annotation.NonNull
    public final MaterialTextView timeText;
    @androidx.annotation.NonNull
    public final MaterialTextView typeText;

    /**
     * All ten references arrive by position, and eight of them are MaterialTextView. The caller's
     * argument order must match this list exactly, or texts land in the wrong fields without a
     * compile error.
     */
    protected FeedItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialTextView likesText
        , MaterialTextView bikeTvNickname
        , FeedLikeView likeView
        , LinearLayoutCompat actionsLayout
        , MaterialTextView distanceText
        , MaterialTextView timeText
        , MaterialTextView nameText
        , MaterialTextView dateText
        , MaterialTextView typeText
        , MaterialTextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likesText = likesText;
        this.bikeTvNickname = bikeTvNickname;
        this.likeView = likeView;
        this.actionsLayout = actionsLayout;
        this.distanceText = distanceText;
        this.timeText = timeText;
        this.nameText = nameText;
        this.dateText = dateText;
        this.typeText = typeText;
        this.statusText = statusText;
    }

}
