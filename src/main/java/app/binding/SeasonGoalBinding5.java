/*
 * Holds final references to the views of a season goal layout: primary and secondary buttons, an
 * intro progress indicator, an image, a SeasonGoalView, and title and subtitle texts. The
 * protected constructor that a concrete subclass calls sets each of them once.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SeasonGoalBinding5 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton primaryButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton secondaryButton;
    @NonNull
    public final com.ixrivik.customeview.IntroProgressIndicatorView progressView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final com.ixrivik.customeview.SeasonGoalView seasonGoalView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    protected SeasonGoalBinding5(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton primaryButton
        , com.google.android.material.button.MaterialButton secondaryButton
        , com.ixrivik.customeview.IntroProgressIndicatorView progressView
        , android.widget.ImageView imageView
        , com.ixrivik.customeview.SeasonGoalView seasonGoalView
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
    ) {
        // The two buttons and the two text views each share a type, so the argument order must
        // match what the subclass passes, or the wrong view is bound without any error.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressView = progressView;
        this.imageView = imageView;
        this.seasonGoalView = seasonGoalView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
