/*
 * Exposes the app bar, a ControlledViewPager and the toolbar of a paged screen layout as public
 * final fields. The protected constructor stores them from views a subclass has found, each under
 * the field of the same name.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.customeview.ControlledViewPager;

public abstract class PagerToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final ControlledViewPager pager;

    public final Toolbar toolbar;

    protected PagerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, ControlledViewPager pager, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.pager = pager;
        this.toolbar = toolbar;
    }
}
