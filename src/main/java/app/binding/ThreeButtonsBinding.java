/*
 * Holds typed references to three MaterialButtons named primary, secondary and tertiary. A
 * subclass passes them to the protected constructor, which forwards the binding component, root
 * and observed-field count to ViewDataBinding and then stores each button, in parameter order, in
 * a final public field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeButtonsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton primaryButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton secondaryButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton tertiaryButton;

    protected ThreeButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton primaryButton
        , com.google.android.material.button.MaterialButton secondaryButton
        , com.google.android.material.button.MaterialButton tertiaryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }
}
