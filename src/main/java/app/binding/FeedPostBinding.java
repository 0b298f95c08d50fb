/*
 * Abstract view holder for a feed post with twelve views: a card, three text views, an actions
 * layout, a divider, a FeedHeaderView, two AppCompat images, two buttons and a FeedLikeView. The
 * views arrive through the constructor and are stored unchanged in public final fields.
 * ViewDataBinding receives only the component, root and observed-field count.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FeedHeaderView;
import com.ixrivik.customeview.FeedLikeView;

public abstract class FeedPostBinding extends ViewDataBinding {

    public final MaterialCardView card;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final LinearLayoutCompat actionsLayout;
    public final View divider;
    public final FeedHeaderView headerView;
    public final AppCompatImageView avatarImage;
    public final AppCompatImageView iconImage;
    public final MaterialButton likeButton;
    public final FeedLikeView likeView;
    public final MaterialButton shareButton;
    public final MaterialTextView countText;

    /**
     * Only position tells some parameters apart: likeButton and shareButton share MaterialButton,
     * avatarImage and iconImage share AppCompatImageView, and titleText, subtitleText and
     * countText share MaterialTextView.
     */
    protected FeedPostBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialCardView card
        , MaterialTextView titleText
        , MaterialTextView subtitleText
        , LinearLayoutCompat actionsLayout
        , View divider
        , FeedHeaderView headerView
        , AppCompatImageView avatarImage
        , AppCompatImageView iconImage
        , MaterialButton likeButton
        , FeedLikeView likeView
        , MaterialButton shareButton
        , MaterialTextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionsLayout = actionsLayout;
        this.divider = divider;
        this.headerView = headerView;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.likeButton = likeButton;
        this.likeView = likeView;
        this.shareButton = shareButton;
        this.countText = countText;
    }

}
