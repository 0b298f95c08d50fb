/*
 * Holds the tab strip, view pager and linear content container of the fragment_jalvenor layout.
 * Static inflate methods create the concrete binding for that layout through ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.R;

/**
 * Binding for the jalvenor fragment layout, exposing its tab strip, pager and content container.
 */
public abstract class JalvenorFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then stores each
   * of the three views once.
   */
  protected JalvenorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
  }

  /**
   * Supplies the default DataBindingComponent set through DataBindingUtil, which is null when none
   * was set.
   */
  @NonNull
  public static JalvenorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_jalvenor against root. When attachToRoot is false, root only
   * provides layout parameters and the new view is not added to it.
   */
  @NonNull
  @Deprecated
  public static JalvenorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_jalvenor, root, attachToRoot, component);
  }
}
