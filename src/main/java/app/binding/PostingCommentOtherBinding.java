/*
 * Wraps a layout whose single bound view is a PostingCommentOtherView. The protected constructor
 * runs ViewDataBinding's setup and then stores that view, which a subclass supplies.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.PostingCommentOtherView;

public abstract class PostingCommentOtherBinding extends ViewDataBinding {
    @NonNull
    public final PostingCommentOtherView commentView;

    protected PostingCommentOtherBinding(Object bindingComponent, View root, int localFieldCount, PostingCommentOtherView commentView) {
        super(bindingComponent, root, localFieldCount);
        this.commentView = commentView;
    }
}
