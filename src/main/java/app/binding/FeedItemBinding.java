package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * This is the abstract base for the generated feed item binding. Each field is a view reference
 * from the layout.
 */
public abstract class FeedItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView avatarImage;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat actionsLayout;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView commentText;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView countText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView dateText;
    @NonNull
    public final com.ixrivik.customeview.FeedLikeView likeView;
    @NonNull
    public final android.widget.ImageView mapImage;
    @NonNull
    public final android.widget.ImageView photoImage;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView nameText;
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView timeText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;

    /**
     * The constructor parameters arrive in a different order than the fields are assigned.
     * Subclasses must pass views in this parameter order, not in field order.
     */
    protected FeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , com.google.android.material.textview.MaterialTextView commentText
        , com.ixrivik.customeview.FeedLikeView likeView
        , androidx.appcompat.widget.AppCompatImageView avatarImage
        , com.google.android.material.card.MaterialCardView cardView
        , androidx.appcompat.widget.LinearLayoutCompat actionsLayout
        , com.google.android.material.textview.MaterialTextView countText
        , com.google.android.material.textview.MaterialTextView dateText
        , com.google.android.material.textview.MaterialTextView nameText
        , com.google.android.material.textview.MaterialTextView timeText
        , com.google.android.material.textview.MaterialTextView titleText
        , android.widget.ImageView mapImage
        , android.widget.ImageView photoImage
        , android.widget.ImageView badgeImage
    ) {
        // _localFieldCount sizes the observer slots in the superclass, so it must equal the number
        // of observed fields a subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.actionsLayout = actionsLayout;
        this.cardView = cardView;
        this.commentText = commentText;
        this.container = container;
        this.countText = countText;
        this.dateText = dateText;
        this.likeView = likeView;
        this.mapImage = mapImage;
        this.photoImage = photoImage;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.timeText = timeText;
        this.titleText = titleText;
    }
}
