/*
 * Abstract view holder for a list screen with an AppBarLayout, a RecyclerView and a Toolbar. The
 * constructor passes the component, root and observed-field count to ViewDataBinding and stores
 * the three views in public final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListScreenBinding4 extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    protected ListScreenBinding4(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , RecyclerView recyclerView
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
