package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the many views of a content details screen. All are final and set once in the constructor.
 */
public abstract class ContentDetailsBinding extends ViewDataBinding {
    public final AppCompatImageView shareIcon;

    public final AppCompatImageView likeIcon;

    public final AppCompatImageView commentIcon;

    public final AppCompatImageView bookmarkIcon;

    public final AppCompatImageView moreIcon;

    public final ImageView avatar;

    public final MaterialTextView titleText;

    public final MaterialButton followButton;

    public final MaterialCardView card;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final TextView countText;

    public final MaterialButton actionButton;

    public final TextView firstText;

    public final TextView secondText;

    public final LinearLayout fourthLayout;

    public final AppCompatImageView firstExtraIcon;

    public final AppCompatImageView secondExtraIcon;

    public final AppCompatImageView imageLeft;

    public final AppCompatImageView imageRight;

    public final AppCompatImageView imageBottom;

    public final MaterialButton secondaryButton;

    public final MaterialTextView secondaryText;

    public final LinearLayout fifthLayout;

    /**
     * Twenty-five views are passed by position. Many share a type, with fourteen
     * AppCompatImageViews-like icons and images, six LinearLayouts, and three kinds of text view,
     * so a slip in order compiles but binds the wrong view. Keep this list in step with the field
     * assignments below.
     */
    protected ContentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView shareIcon, AppCompatImageView likeIcon,
            AppCompatImageView commentIcon, AppCompatImageView bookmarkIcon,
            AppCompatImageView moreIcon, ImageView avatar, MaterialTextView titleText,
            MaterialButton followButton, MaterialCardView card, LinearLayout firstLayout,
            LinearLayout secondLayout, LinearLayout thirdLayout, TextView countText,
            MaterialButton actionButton, TextView firstText, TextView secondText, LinearLayout fourthLayout,
            AppCompatImageView firstExtraIcon, AppCompatImageView secondExtraIcon, AppCompatImageView imageLeft,
            AppCompatImageView imageRight, AppCompatImageView imageBottom,
            MaterialButton secondaryButton, MaterialTextView secondaryText, LinearLayout fifthLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareIcon = shareIcon;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.bookmarkIcon = bookmarkIcon;
        this.moreIcon = moreIcon;
        this.avatar = avatar;
        this.titleText = titleText;
        this.followButton = followButton;
        this.card = card;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.countText = countText;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.fourthLayout = fourthLayout;
        this.firstExtraIcon = firstExtraIcon;
        this.secondExtraIcon = secondExtraIcon;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageBottom = imageBottom;
        this.secondaryButton = secondaryButton;
        this.secondaryText = secondaryText;
        this.fifthLayout = fifthLayout;
    }
}
