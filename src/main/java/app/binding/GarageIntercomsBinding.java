/*
 * Binds the garage intercoms fragment layout and exposes its button, two empty-state containers,
 * list and refresh view as public fields. The static inflate methods are the entry point: both
 * inflate R.layout.fragment_garage_intercoms through ViewDataBinding.inflateInternal and return
 * the resulting binding typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public abstract class GarageIntercomsBinding extends ViewDataBinding {
    public final MaterialButton button;

    public final LinearLayout emptyView;

    public final LinearLayout emptyViewForeign;

    public final RecyclerView list;

    public final SwipeRefreshLayout refresh;

    /**
     * emptyView and emptyViewForeign have the same type, so swapping them still compiles.
     */
    protected GarageIntercomsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton button, LinearLayout emptyView, LinearLayout emptyViewForeign,
            RecyclerView list, SwipeRefreshLayout refresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.emptyView = emptyView;
        this.emptyViewForeign = emptyViewForeign;
        this.list = list;
        this.refresh = refresh;
    }

    public static GarageIntercomsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Uses the default component registered with DataBindingUtil, which may be null if none
        // was set, so callers without a custom component can skip that argument.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GarageIntercomsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent, Object component) {
        // attachToParent follows LayoutInflater semantics: when it is true, the inflated view is
        // added to parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_garage_intercoms, parent, attachToParent, component);
    }
}
