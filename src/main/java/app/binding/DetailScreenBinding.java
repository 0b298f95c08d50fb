/*
 * Abstract view holder for a detail screen of eighteen views: a shapeable profile image, an icon,
 * one button, five cards, a divider, two constraint layouts and seven text views. A subclass
 * resolves these views and passes them to the constructor, which stores each one in the public
 * final field of the same name. Calling code reads those fields directly, and they are never
 * reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public abstract class DetailScreenBinding extends ViewDataBinding {

    public final ShapeableImageView profileImage;
    public final ImageView iconImage;
    public final MaterialButton actionButton;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final MaterialCardView thirdCard;
    public final MaterialCardView fourthCard;
    public final MaterialCardView fifthCard;
    public final View divider;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView firstLabel;
    public final MaterialTextView secondLabel;
    public final MaterialTextView thirdLabel;
    public final MaterialTextView fourthLabel;
    public final MaterialTextView fifthLabel;

    /**
     * Arguments are matched only by position, and several share a type: five MaterialCardView and
     * seven MaterialTextView. Swapping two of the same type still compiles but puts the wrong view
     * in each field.
     */
    protected DetailScreenBinding(Object bindingComponent, View root, int localFieldCount
        , ShapeableImageView profileImage
        , ImageView iconImage
        , MaterialButton actionButton
        , MaterialCardView firstCard
        , MaterialCardView secondCard
        , MaterialCardView thirdCard
        , MaterialCardView fourthCard
        , MaterialCardView fifthCard
        , View divider
        , ConstraintLayout topLayout
        , ConstraintLayout bottomLayout
        , MaterialTextView titleText
        , MaterialTextView subtitleText
        , MaterialTextView firstLabel
        , MaterialTextView secondLabel
        , MaterialTextView thirdLabel
        , MaterialTextView fourthLabel
        , MaterialTextView fifthLabel
    ) {
        // The superclass records the binding component and root and sizes its observed-field
        // tracking from localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.profileImage = profileImage;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.divider = divider;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

}
