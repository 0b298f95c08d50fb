/*
 * Holds the views of a control panel: negative and positive Buttons, start and stop
 * MaterialButtons, a MaterialButtonToggleGroup, an EditText, a plain TextView, two Views named
 * divider and separator, and four MaterialTextViews. A subclass supplies all thirteen views to the
 * constructor. The constructor passes the root to ViewDataBinding and assigns each final field,
 * and the class declares no behavior or variables.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class TrackingControlsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.Button negativeButton;
    public final android.widget.Button positiveButton;
    public final com.google.android.material.textview.MaterialTextView titleText;
    public final View divider;
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    /**
     * The toggle group is stored as it is; this class sets no listener or checked state on it.
     */
    public final com.google.android.material.button.MaterialButtonToggleGroup toggleGroup;
    public final TextView statusText;
    public final android.widget.EditText inputField;
    public final com.google.android.material.button.MaterialButton startButton;
    public final com.google.android.material.button.MaterialButton stopButton;
    public final com.google.android.material.textview.MaterialTextView summaryText;
    public final View separator;
    public final com.google.android.material.textview.MaterialTextView footerText;

    /**
     * Order matters because several parameters share a type: the two Buttons, the two Views
     * divider and separator, and the four MaterialTextViews. A swap compiles but puts views in the
     * wrong fields.
     */
    protected TrackingControlsBinding(Object bindingComponent, View root, int localFieldCount
        , Button negativeButton
        , Button positiveButton
        , com.google.android.material.textview.MaterialTextView titleText
        , View divider
        , com.google.android.material.textview.MaterialTextView subtitleText
        , com.google.android.material.button.MaterialButtonToggleGroup toggleGroup
        , TextView statusText
        , android.widget.EditText inputField
        , com.google.android.material.button.MaterialButton startButton
        , com.google.android.material.button.MaterialButton stopButton
        , com.google.android.material.textview.MaterialTextView summaryText
        , View separator
        , com.google.android.material.textview.MaterialTextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.toggleGroup = toggleGroup;
        this.statusText = statusText;
        this.inputField = inputField;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.summaryText = summaryText;
        this.separator = separator;
        this.footerText = footerText;
    }

}
