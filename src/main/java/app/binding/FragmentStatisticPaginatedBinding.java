/*
 * Abstract binding for the paginated statistics fragment, holding its TabLayout and ViewPager2.
 * The inflate helpers build the layout and its binding in one step; the short form supplies the
 * default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrivik.R;

public abstract class FragmentStatisticPaginatedBinding extends androidx.databinding.ViewDataBinding {

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  protected FragmentStatisticPaginatedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public static FragmentStatisticPaginatedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards with the app-wide default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStatisticPaginatedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates fragment_statistic_paginated. When attachToRoot is false the view is not added to
    // root, and the caller must attach it.
    return (FragmentStatisticPaginatedBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_statistic_paginated, root, attachToRoot, component);
  }
}
