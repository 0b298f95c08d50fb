/*
 * Binding for the garage helmets fragment layout. It exposes the add button, two empty-state
 * layouts, the helmet RecyclerView and its SwipeRefreshLayout as final fields. Instances are
 * created through the static inflate methods: the three-argument form passes DataBindingUtil's
 * default component to the four-argument form, which has ViewDataBinding inflate
 * fragment_garage_helmets and return the binding.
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

public abstract class GarageHelmetsBinding extends ViewDataBinding {

    public final MaterialButton addButton;

    public final LinearLayout emptyView;

    public final LinearLayout emptyViewForeign;

    public final RecyclerView helmetList;

    public final SwipeRefreshLayout refreshLayout;

    protected GarageHelmetsBinding(Object obj, View view, int i, MaterialButton addButton,
                                   LinearLayout emptyView, LinearLayout emptyViewForeign, RecyclerView helmetList, SwipeRefreshLayout refreshLayout) {
        super(obj, view, i);
        this.addButton = addButton;
        this.emptyView = emptyView;
        this.emptyViewForeign = emptyViewForeign;
        this.helmetList = helmetList;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The default component is null unless the app installs one.
     */
    public static GarageHelmetsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GarageHelmetsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // With attachToParent true the inflated root is added to parent; with false, parent only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_garage_helmets, parent, attachToParent, component);
    }
}
