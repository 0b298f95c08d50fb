/*
 * Abstract binding for a layout with no named views. It holds only a DateSeparatorViewModel node,
 * which subclasses set through setNode, and setNode accepts null.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.DateSeparatorViewModel;

public abstract class ItemBinding extends ViewDataBinding {

    @androidx.databinding.Bindable
    protected DateSeparatorViewModel node;

    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setNode(@androidx.annotation.Nullable DateSeparatorViewModel Node);
}
