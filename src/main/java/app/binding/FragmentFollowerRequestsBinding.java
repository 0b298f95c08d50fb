/*
 * Abstract binding for the follower-requests fragment layout, exposing its icon, empty-state text,
 * list and pull-to-refresh container as final fields set once by the constructor. The inflate
 * helpers create the view tree and its binding in one call. The three-argument form forwards to
 * the four-argument form with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public abstract class FragmentFollowerRequestsBinding extends androidx.databinding.ViewDataBinding {

  public final AppCompatImageView icon;

  public final MaterialTextView emptyText;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  protected FragmentFollowerRequestsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, MaterialTextView emptyText,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public static FragmentFollowerRequestsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null when no default component has been set, and that null is
    // passed on unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollowerRequestsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates fragment_follower_requests and returns the binding for that layout.
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return (FragmentFollowerRequestsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_follower_requests, root, attachToRoot, component);
  }
}
