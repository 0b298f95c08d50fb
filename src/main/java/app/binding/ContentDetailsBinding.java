/*
 * Exposes the widgets of a content details layout with a rating section as public final fields. A
 * subclass passes the views it has found to the protected constructor, which stores each one by
 * position. Many parameter names differ from the field that receives them, so the assignments, not
 * the parameter names, show which field a view ends up in.
 */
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

public abstract class ContentDetailsBinding extends ViewDataBinding {
    public final AppCompatImageView ratingBtn1;

    public final AppCompatImageView ratingBtn2;

    public final AppCompatImageView ratingBtn3;

    public final AppCompatImageView ratingBtn4;

    public final AppCompatImageView ratingBtn5;

    public final ImageView avatar;

    public final MaterialTextView ratingBtnNextTime;

    public final MaterialButton followButton;

    public final MaterialCardView card;

    public final LinearLayout ratingDislikeViews;

    public final LinearLayout ratingLikeViews;

    public final LinearLayout ratingMainViews;

    public final TextView countText;

    public final MaterialButton ratingOnStore;

    public final TextView textA;

    public final TextView ratingOnStoreInfo;

    public final LinearLayout fourthLayout;

    public final AppCompatImageView ratingSelectedBtn1;

    public final AppCompatImageView ratingSelectedBtn2;

    public final AppCompatImageView ratingSelectedBtn3;

    public final AppCompatImageView ratingSelectedBtn4;

    public final AppCompatImageView ratingSelectedBtn5;

    public final MaterialButton secondaryButton;

    public final MaterialTextView secondaryText;

    public final LinearLayout fifthLayout;

    /**
     * Parameters map by position: shareIcon through moreIcon fill ratingBtn1 to ratingBtn5, and
     * titleText fills ratingBtnNextTime. firstLayout, secondLayout and thirdLayout fill
     * ratingDislikeViews, ratingLikeViews and ratingMainViews, and actionButton fills
     * ratingOnStore. firstText and secondText fill textA and ratingOnStoreInfo, and
     * firstExtraIcon, secondExtraIcon, imageLeft, imageRight and imageBottom fill
     * ratingSelectedBtn1 to ratingSelectedBtn5.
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
        // The five rating buttons and the five selected rating buttons are all AppCompatImageView,
        // so a subclass that passes them in another order still compiles but ties each field to a
        // different view.
        this.ratingBtn1 = shareIcon;
        this.ratingBtn2 = likeIcon;
        this.ratingBtn3 = commentIcon;
        this.ratingBtn4 = bookmarkIcon;
        this.ratingBtn5 = moreIcon;
        this.avatar = avatar;
        this.ratingBtnNextTime = titleText;
        this.followButton = followButton;
        this.card = card;
        // The three rating LinearLayouts also share a type with fourthLayout and fifthLayout, so
        // their position in the call alone decides which container each field holds.
        this.ratingDislikeViews = firstLayout;
        this.ratingLikeViews = secondLayout;
        this.ratingMainViews = thirdLayout;
        this.countText = countText;
        this.ratingOnStore = actionButton;
        this.textA = firstText;
        this.ratingOnStoreInfo = secondText;
        this.fourthLayout = fourthLayout;
        this.ratingSelectedBtn1 = firstExtraIcon;
        this.ratingSelectedBtn2 = secondExtraIcon;
        this.ratingSelectedBtn3 = imageLeft;
        this.ratingSelectedBtn4 = imageRight;
        this.ratingSelectedBtn5 = imageBottom;
        this.secondaryButton = secondaryButton;
        this.secondaryText = secondaryText;
        this.fifthLayout = fifthLayout;
    }
}
