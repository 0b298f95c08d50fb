/*
 * Abstract binding that carries an ItemHandlers.RouteListener variable; concrete subclasses
 * implement setListener.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.handlers.ItemHandlers;

public abstract class RouteListenerBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setListener stores a listener.
     */
    protected ItemHandlers.RouteListener listener;

    protected RouteListenerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setListener(ItemHandlers.RouteListener listener);
}
