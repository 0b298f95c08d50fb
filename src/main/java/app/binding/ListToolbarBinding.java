/*
 * Abstract binding exposing an app bar, a toolbar, and a RecyclerView inside a SwipeRefreshLayout
 * as public final fields. A subclass supplies the four views once through the protected
 * constructor, which forwards the local field count to ViewDataBinding and assigns each view
 * unchanged.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListToolbarBinding extends ViewDataBinding {
  // views
  public final AppBarLayout appBar;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;
  public final Toolbar toolbar;
  protected ListToolbarBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }
}
