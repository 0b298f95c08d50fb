/*
 * Holds a single FeedLikeView, set once in the protected constructor that a concrete subclass
 * calls after locating the view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FeedLikeBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.ixrivik.customeview.FeedLikeView likeView;

    protected FeedLikeBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.ixrivik.customeview.FeedLikeView likeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likeView = likeView;
    }
}
