/*
 * Holds final references to a trip card layout's views: a main image and a badge image, an action
 * button, title and subtitle texts, the card and a ConstraintLayout. All are assigned once by the
 * protected constructor that a concrete subclass calls.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TripCardBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView subtitleText;

    protected TripCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.card.MaterialCardView cardView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView badgeImage
        , com.google.android.material.textview.MaterialTextView subtitleText
    ) {
        // imageView and badgeImage are both ImageViews, and titleText and subtitleText are both
        // MaterialTextViews, so argument order alone keeps each pair apart.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.badgeImage = badgeImage;
        this.subtitleText = subtitleText;
    }
}
