/*
 * Abstract binding base for a tabbed screen with an AppBarLayout, a MaterialToolbar, a TabLayout,
 * a ViewPager2 and a content LinearLayout. A subclass passes the found views to the constructor,
 * which forwards the rest to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TabbedAppBarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * The parameter order (appBar, content, tabs, pager, toolbar) differs from the field order, so
     * subclasses must follow this list.
     */
    protected TabbedAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.LinearLayout content
        , com.google.android.material.tabs.TabLayout tabs
        , androidx.viewpager2.widget.ViewPager2 pager
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.content = content;
        this.tabs = tabs;
        this.pager = pager;
        this.toolbar = toolbar;
    }
}
