/*
 * Gives direct, final access to nineteen views of a card layout: header, photo, stats, share,
 * footer, action and badge parts, a close icon and a loading indicator. It also holds the
 * RewindButtonViewModel bound to the card. A subclass builds the instance by handing every view to
 * the constructor and implements setCard for the bound model.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.RewindButtonViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ComplexCardBinding extends ViewDataBinding {

    /**
     * Bindable view model for the card, null until something assigns it. Because it is protected,
     * callers outside the package and subclasses cannot reach it.
     */
    @androidx.databinding.Bindable
    protected RewindButtonViewModel card;
    @androidx.annotation.NonNull
    public final MaterialCardView footerCard;
    @androidx.annotation.NonNull
    public final MaterialCardView shareCard;
    @androidx.annotation.NonNull
    public final ImageView shareIcon;
    @androidx.annotation.NonNull
    public final MaterialTextView actionLabel;
    @androidx.annotation.NonNull
    public final MaterialTextView footerText;
    @androidx.annotation.NonNull
    public final MaterialCardView statsCard;
    @androidx.annotation.NonNull
    public final MaterialCardView photoCard;
    @androidx.annotation.NonNull
    public final MaterialTextView photoCaption;
    @androidx.annotation.NonNull
    public final ImageView badgeIcon;
    @androidx.annotation.NonNull
    public final MaterialButton actionButton;
    @androidx.annotation.NonNull
    public final MaterialTextView detailText;
    @androidx.annotation.NonNull
    public final ImageView statsIcon;
    @androidx.annotation.NonNull
    public final MaterialCardView headerCard;
    @androidx.annotation.NonNull
    public final ImageView photoView;
    @androidx.annotation.NonNull
    public final CircularProgressIndicator loadingIndicator;
    @androidx.annotation.NonNull
    public final MaterialTextView subtitleText;
    @androidx.annotation.NonNull
    public final MaterialTextView badgeText;
    @androidx.annotation.NonNull
    public final ImageView closeIcon;
    @androidx.annotation.NonNull
    public final MaterialTextView titleText;

    /**
     * Arguments are matched by position, not by name. Several share a type: seven
     * MaterialTextView, five ImageView and five MaterialCardView. Swapping two of the same type
     * still compiles but stores the wrong view in a field. Only the parameter order matters; the
     * field declaration order has no effect.
     */
    protected ComplexCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView headerCard
        , MaterialTextView titleText
        , MaterialTextView subtitleText
        , MaterialCardView photoCard
        , ImageView photoView
        , MaterialTextView photoCaption
        , MaterialCardView statsCard
        , ImageView statsIcon
        , ImageView shareIcon
        , MaterialCardView shareCard
        , CircularProgressIndicator loadingIndicator
        , ImageView closeIcon
        , MaterialCardView footerCard
        , MaterialTextView footerText
        , MaterialButton actionButton
        , MaterialTextView actionLabel
        , MaterialTextView detailText
        , ImageView badgeIcon
        , MaterialTextView badgeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerCard = headerCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.photoCard = photoCard;
        this.photoView = photoView;
        this.photoCaption = photoCaption;
        this.statsCard = statsCard;
        this.statsIcon = statsIcon;
        this.shareIcon = shareIcon;
        this.shareCard = shareCard;
        this.loadingIndicator = loadingIndicator;
        this.closeIcon = closeIcon;
        this.footerCard = footerCard;
        this.footerText = footerText;
        this.actionButton = actionButton;
        this.actionLabel = actionLabel;
        this.detailText = detailText;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
    }

    /**
     * A concrete subclass implements this. Nullable marks a null view model as an accepted input.
     */
    public abstract void setCard(@androidx.annotation.Nullable RewindButtonViewModel Card);
}
