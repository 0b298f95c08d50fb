/*
 * Keeps the positive and negative buttons of a two-button layout as public fields, set once by a
 * subclass through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DualButtonBinding extends ViewDataBinding {
    public final MaterialButton positiveButton;

    public final MaterialButton negativeButton;

    protected DualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton positiveButton, MaterialButton negativeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both are MaterialButton, so only the argument order decides which one is positive.
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }
}
