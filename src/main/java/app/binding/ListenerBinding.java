/*
 * Abstract binding that carries a FirstWordSpanViewModel listener variable; concrete subclasses
 * implement setListener.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.FirstWordSpanViewModel;

public abstract class ListenerBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass's setListener assigns it.
     */
    protected FirstWordSpanViewModel listener;

    protected ListenerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setListener(FirstWordSpanViewModel listener);
}
