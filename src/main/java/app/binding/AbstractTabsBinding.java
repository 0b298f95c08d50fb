/*
 * Holds an app bar, content container, tab layout, title, ViewPager2, progress bar and toolbar of
 * one tabbed screen as public final fields, while the data binding base class tracks rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class AbstractTabsBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final LinearLayoutCompat contentContainer;
    public final TabLayout tabLayout;
    public final TextView titleView;
    public final ViewPager2 pager;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;

    /**
     * All seven arguments have different types, so an out-of-order call fails to compile. The
     * constructor only copies them into fields and links none of them, not even the tabs to the
     * pager.
     */
    protected AbstractTabsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout _appBar, LinearLayoutCompat _contentContainer, TabLayout _tabLayout, TextView _titleView, ViewPager2 _pager, ProgressBar _progressBar, Toolbar _toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = _appBar;
        this.contentContainer = _contentContainer;
        this.tabLayout = _tabLayout;
        this.titleView = _titleView;
        this.pager = _pager;
        this.progressBar = _progressBar;
        this.toolbar = _toolbar;
    }
}
