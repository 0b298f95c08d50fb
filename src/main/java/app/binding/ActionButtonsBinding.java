/*
 * Abstract data-binding base that holds fixed references to six views of one layout: two texts,
 * two buttons, an icon and a container. A concrete subclass finds these views and passes them to
 * the protected constructor. The constructor hands the binding component, root view and
 * observed-field count to ViewDataBinding, then stores each view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActionButtonsBinding extends ViewDataBinding {
    public final MaterialTextView titleText;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final MaterialTextView messageText;

    public final ImageView iconView;

    public final LinearLayout buttonContainer;

    /**
     * Views are stored by position, so a subclass must pass the two MaterialButton and two
     * MaterialTextView arguments in this order; a swap still compiles but binds the wrong view.
     */
    protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialTextView titleText, MaterialButton primaryButton, MaterialButton secondaryButton,
        MaterialTextView messageText, ImageView iconView, LinearLayout buttonContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
        this.iconView = iconView;
        this.buttonContainer = buttonContainer;
    }
}
