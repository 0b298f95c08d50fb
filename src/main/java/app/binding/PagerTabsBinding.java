/*
 * Abstract data-binding base for a tabbed pager screen. It holds an icon, a ViewPager2, a text and
 * a TabLayout, which the protected constructor stores after initialising ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class PagerTabsBinding extends ViewDataBinding {
    public final ImageView iconView;

    public final ViewPager2 pager;

    public final MaterialTextView sold;

    public final TabLayout tripShareTabLayout;

    protected PagerTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, ViewPager2 pager, MaterialTextView sold, TabLayout tripShareTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.pager = pager;
        this.sold = sold;
        this.tripShareTabLayout = tripShareTabLayout;
    }
}
