/*
 * Abstract view holder for a tabbed screen: an AppBarLayout, a TabLayout, a ViewPager from
 * androidx.viewpager rather than ViewPager2, and a Toolbar. The constructor forwards the
 * component, root and observed-field count to ViewDataBinding and stores the four views in public
 * final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding2 extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final Toolbar toolbar;

    protected TabbedPagerBinding2(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , TabLayout tabLayout
        , ViewPager viewPager
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

}
