/*
 * Keeps typed references to the views of a stats card: a MaterialCardView, a MaterialButton and
 * five MaterialTextViews. The constructor gives the root to ViewDataBinding, then assigns each
 * final field once. The class has no variables or logic.
 */
package app.binding;

import android.view.View;

public abstract class ProfileStatsCardBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.button.MaterialButton actionButton;
    public final com.google.android.material.card.MaterialCardView cardView;
    public final com.google.android.material.textview.MaterialTextView titleText;
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    public final com.google.android.material.textview.MaterialTextView valueText;
    public final com.google.android.material.textview.MaterialTextView footerText;
    public final com.google.android.material.textview.MaterialTextView captionText;

    /**
     * Five parameters share the MaterialTextView type. Their order (title, subtitle, value,
     * footer, caption) is the only thing that ties each view to its field.
     */
    protected ProfileStatsCardBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.card.MaterialCardView cardView
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.textview.MaterialTextView subtitleText
        , com.google.android.material.textview.MaterialTextView valueText
        , com.google.android.material.textview.MaterialTextView footerText
        , com.google.android.material.textview.MaterialTextView captionText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

}
