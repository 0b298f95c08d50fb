/*
 * Abstract view holder for a feed item with nine views: two images, a FeedHeaderView, a
 * FeedLikeView, a card and four text views. The constructor passes the binding component, root and
 * field count to ViewDataBinding and keeps every view in a public final field for callers to read.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FeedHeaderView;
import com.ixrivik.customeview.FeedLikeView;

public abstract class FeedItemBinding5 extends ViewDataBinding {

    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final FeedHeaderView headerView;
    public final MaterialTextView nameText;
    public final FeedLikeView likeView;
    public final MaterialTextView likeCountText;
    public final MaterialCardView card;
    public final MaterialTextView commentText;
    public final MaterialTextView timeText;

    /**
     * The four MaterialTextView parameters are interchangeable to the compiler, so a subclass must
     * pass name, like count, comment and time text in exactly this order.
     */
    protected FeedItemBinding5(Object bindingComponent, View root, int localFieldCount
        , ImageView avatarImage
        , ImageView badgeImage
        , FeedHeaderView headerView
        , MaterialTextView nameText
        , FeedLikeView likeView
        , MaterialTextView likeCountText
        , MaterialCardView card
        , MaterialTextView commentText
        , MaterialTextView timeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.headerView = headerView;
        this.nameText = nameText;
        this.likeView = likeView;
        this.likeCountText = likeCountText;
        this.card = card;
        this.commentText = commentText;
        this.timeText = timeText;
    }

}
