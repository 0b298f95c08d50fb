package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.ClearableEditText;
import com.ixrivik.customeview.ClearableTextView;
import com.ixrivik.customeview.EmptyView;

/**
 * Abstract data-binding base for a long form screen. It covers two ClearableEditText inputs, a
 * ClearableTextView, many TextView labels and values, eight divider views, a participants
 * container, a cover image, a loading FrameLayout, an EmptyView and a ConstraintLayout Guideline.
 * A concrete subclass resolves all thirty-one views and passes them to the protected constructor.
 * The constructor initialises ViewDataBinding and stores each view in a public final field, so
 * screens read and update the form only through these references.
 */
public abstract class ProfileFormBinding extends ViewDataBinding {
    public final ClearableEditText noteInput;

    public final TextView nameLabel;

    /**
     * Typed as plain View, like the other seven dividers, so only View methods such as visibility
     * are reachable without a cast.
     */
    public final View firstDivider;

    public final View secondDivider;

    public final View thirdDivider;

    public final View fourthDivider;

    public final View fifthDivider;

    public final View sixthDivider;

    public final View seventhDivider;

    public final View eighthDivider;

    public final TextView durationText;

    public final TextView secondLabel;

    public final ClearableTextView endDateView;

    public final TextView errorText;

    public final TextView meetingPointText;

    public final TextView counterText;

    /**
     * A LinearLayout, so participant rows can be added and removed as children at runtime.
     */
    public final LinearLayout participantsContainer;

    public final TextView invitedCountText;

    public final ImageView coverImage;

    /**
     * Holds loading content as a FrameLayout child and is kept apart from emptyView, so the two
     * states can be shown or hidden independently.
     */
    public final FrameLayout loadingContainer;

    public final EmptyView emptyView;

    public final TextView seeAllText;

    public final TextView startDateText;

    public final TextView valueText;

    public final TextView styleText;

    public final TextView footerText;

    public final ClearableEditText titleInput;

    public final TextView emailError;

    public final TextView privacyText;

    public final TextView editPrivacyButton;

    /**
     * A ConstraintLayout Guideline is a positioning helper that draws nothing; moving it shifts
     * every view constrained to it.
     */
    public final Guideline guideline;

    /**
     * Most arguments share a type (twelve TextView and eight View after nameLabel), so the
     * compiler cannot catch an out-of-order call. A subclass must follow this exact order; for
     * example, swapping durationText and secondLabel would bind each field to the other's view.
     */
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClearableEditText noteInput, TextView nameLabel, View firstDivider, View secondDivider,
        View thirdDivider, View fourthDivider, View fifthDivider, View sixthDivider,
        View seventhDivider, View eighthDivider, TextView durationText, TextView secondLabel,
        ClearableTextView endDateView, TextView errorText, TextView meetingPointText,
        TextView counterText, LinearLayout participantsContainer, TextView invitedCountText,
        ImageView coverImage, FrameLayout loadingContainer, EmptyView emptyView, TextView seeAllText,
        TextView startDateText, TextView valueText, TextView styleText, TextView footerText,
        ClearableEditText titleInput, TextView emailError, TextView privacyText,
        TextView editPrivacyButton, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noteInput = noteInput;
        this.nameLabel = nameLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;
        this.sixthDivider = sixthDivider;
        this.seventhDivider = seventhDivider;
        this.eighthDivider = eighthDivider;
        this.durationText = durationText;
        this.secondLabel = secondLabel;
        this.endDateView = endDateView;
        this.errorText = errorText;
        this.meetingPointText = meetingPointText;
        this.counterText = counterText;
        this.participantsContainer = participantsContainer;
        this.invitedCountText = invitedCountText;
        this.coverImage = coverImage;
        this.loadingContainer = loadingContainer;
        this.emptyView = emptyView;
        this.seeAllText = seeAllText;
        this.startDateText = startDateText;
        this.valueText = valueText;
        this.styleText = styleText;
        this.footerText = footerText;
        this.titleInput = titleInput;
        this.emailError = emailError;
        this.privacyText = privacyText;
        this.editPrivacyButton = editPrivacyButton;
        this.guideline = guideline;
    }
}
