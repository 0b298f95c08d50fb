/*
 * Abstract data-binding base that holds one MaterialButton, stored by the protected constructor
 * after ViewDataBinding is initialised.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SingleButtonBinding extends ViewDataBinding {
    public final MaterialButton actionButton;

    protected SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }
}
