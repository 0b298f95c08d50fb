/*
 * Holds an app bar, tab layout, title text, ViewPager2 and toolbar of one tabbed screen as public
 * final fields, with the data binding base class handling rebinds.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class AbstractMainTabsBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final TabLayout tabLayout;
    public final MaterialTextView titleView;
    public final ViewPager2 pager;
    public final Toolbar toolbar;

    /**
     * The five views are stored exactly as passed. Nothing here links the tab layout to the pager,
     * so callers must pair them.
     */
    protected AbstractMainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout _appBar, TabLayout _tabLayout, MaterialTextView _titleView, ViewPager2 _pager, Toolbar _toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = _appBar;
        this.tabLayout = _tabLayout;
        this.titleView = _titleView;
        this.pager = _pager;
        this.toolbar = _toolbar;
    }
}
