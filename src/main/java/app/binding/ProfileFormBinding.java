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
 * Profile form views: name and email inputs each with their error, helper and counter texts, eight
 * dividers, labels, an action row, a loading container and an empty view.
 */
public abstract class ProfileFormBinding extends ViewDataBinding {
    public final ClearableEditText nameInput;

    public final TextView nameLabel;

    public final View firstDivider;

    public final View secondDivider;

    public final View thirdDivider;

    public final View fourthDivider;

    public final View fifthDivider;

    public final View sixthDivider;

    public final View seventhDivider;

    public final View eighthDivider;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final ClearableTextView clearableText;

    public final TextView errorText;

    public final TextView helperText;

    public final TextView counterText;

    public final LinearLayout buttonContainer;

    public final TextView actionText;

    public final ImageView actionIcon;

    public final FrameLayout loadingContainer;

    public final EmptyView emptyView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView footerText;

    public final ClearableEditText emailInput;

    public final TextView emailError;

    public final TextView emailHelper;

    public final TextView emailCounter;

    public final Guideline guideline;

    /**
     * All 31 views are positional and most share TextView or View, so the order here must match
     * the subclass call exactly or views bind to the wrong fields without any error.
     */
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ClearableEditText nameInput, TextView nameLabel, View firstDivider, View secondDivider,
        View thirdDivider, View fourthDivider, View fifthDivider, View sixthDivider,
        View seventhDivider, View eighthDivider, TextView firstLabel, TextView secondLabel,
        ClearableTextView clearableText, TextView errorText, TextView helperText,
        TextView counterText, LinearLayout buttonContainer, TextView actionText,
        ImageView actionIcon, FrameLayout loadingContainer, EmptyView emptyView, TextView titleText,
        TextView subtitleText, TextView valueText, TextView unitText, TextView footerText,
        ClearableEditText emailInput, TextView emailError, TextView emailHelper,
        TextView emailCounter, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.nameLabel = nameLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;
        this.sixthDivider = sixthDivider;
        this.seventhDivider = seventhDivider;
        this.eighthDivider = eighthDivider;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.clearableText = clearableText;
        this.errorText = errorText;
        this.helperText = helperText;
        this.counterText = counterText;
        this.buttonContainer = buttonContainer;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
        this.loadingContainer = loadingContainer;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.footerText = footerText;
        this.emailInput = emailInput;
        this.emailError = emailError;
        this.emailHelper = emailHelper;
        this.emailCounter = emailCounter;
        this.guideline = guideline;
    }
}
