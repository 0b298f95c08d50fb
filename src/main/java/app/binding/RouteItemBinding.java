/*
 * Declares a SectionViewModel binding variable for a layout with no view fields. mRouteItem is
 * left to the subclass that implements the nullable setRouteItem.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.SectionViewModel;

public abstract class RouteItemBinding extends ViewDataBinding {
    protected SectionViewModel mRouteItem;

    protected RouteItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setRouteItem(@Nullable SectionViewModel routeItem);
}
