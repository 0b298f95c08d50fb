/*
 * Declares a binding that carries a ClickActionViewModel in a protected field and leaves setModel
 * to subclasses, which decide how the model reaches the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;

import app.viewmodel2.ClickActionViewModel;

public abstract class ModelBinding extends androidx.databinding.ViewDataBinding {

    protected ClickActionViewModel model;

    protected ModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(@Nullable ClickActionViewModel Model);
}
