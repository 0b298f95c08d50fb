package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.customeview.SimpleLikeView;

/**
 * Abstract binding base for a comment row. It exposes a divider, title and subtitle texts, a like
 * view, a count text, two user icons and a time text as final public fields. A concrete subclass
 * locates each view and passes it in once.
 */
public abstract class CommentItemBase extends ViewDataBinding  {

    // views
    public final View divider;
    public final MaterialTextView titleText;
    public final TextView subtitleText;
    public final SimpleLikeView likeView;
    public final TextView countText;
    public final RiserUserIcon userIcon;
    public final RiserUserIcon avatarIcon;
    public final MaterialTextView timeText;

    /**
     * Two RiserUserIcon and two MaterialTextView parameters sit side by side, so a swapped
     * argument compiles silently and binds the wrong view to a field.
     */
    protected CommentItemBase(Object bindingComponent, View rootView, int localFieldCount
        , View divider
        , MaterialTextView titleText
        , TextView subtitleText
        , SimpleLikeView likeView
        , TextView countText
        , RiserUserIcon userIcon
        , RiserUserIcon avatarIcon
        , MaterialTextView timeText
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.likeView = likeView;
        this.countText = countText;
        this.userIcon = userIcon;
        this.avatarIcon = avatarIcon;
        this.timeText = timeText;
    }
}
