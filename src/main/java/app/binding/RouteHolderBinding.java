/*
 * Base binding with no widget fields and one variable, a UserListViewModel held in mRoute, plus an
 * abstract setRoute that subclasses implement to accept it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.UserListViewModel;

public abstract class RouteHolderBinding extends ViewDataBinding {
    protected UserListViewModel mRoute;

    protected RouteHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setRoute(UserListViewModel route);
}
