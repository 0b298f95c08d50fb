/*
 * Gives callers the root ConstraintLayout and the FeedLikeView of a feed like layout, both stored
 * once by the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.FeedLikeView;

public abstract class FeedLikeBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    public final FeedLikeView likeView;

    protected FeedLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, FeedLikeView likeView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The parameter rootLayout is stored in the field named root.
        this.root = rootLayout;
        this.likeView = likeView;
    }
}
