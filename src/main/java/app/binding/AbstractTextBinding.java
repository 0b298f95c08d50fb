/*
 * Declares a binding that holds one ItemHandlers.LabelSource, set through the abstract setLabel;
 * it keeps no view fields of its own.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.handlers.ItemHandlers;

public abstract class AbstractTextBinding extends ViewDataBinding {
    protected ItemHandlers.LabelSource label;

    protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setLabel(ItemHandlers.LabelSource labelSource);
}
