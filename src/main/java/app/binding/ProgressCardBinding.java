/*
 * Holds the views of a progress card: a MaterialButton, two ImageViews, a LinearProgressIndicator
 * and three MaterialTextViews. The constructor assigns all of them once, after passing the root to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

public abstract class ProgressCardBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.button.MaterialButton actionButton;
    public final android.widget.ImageView imageView;
    /**
     * imageView and iconView are both ImageViews, so argument position alone decides which layout
     * view fills which field.
     */
    public final ImageView iconView;
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressBar;
    public final com.google.android.material.textview.MaterialTextView textView;
    public final com.google.android.material.textview.MaterialTextView titleText;
    public final com.google.android.material.textview.MaterialTextView subtitleText;

    protected ProgressCardBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , android.widget.ImageView imageView
        , ImageView iconView
        , com.google.android.material.progressindicator.LinearProgressIndicator progressBar
        , com.google.android.material.textview.MaterialTextView textView
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.textview.MaterialTextView subtitleText
    ) {
        // The base constructor runs first; the view fields are assigned only after it returns.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.textView = textView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
