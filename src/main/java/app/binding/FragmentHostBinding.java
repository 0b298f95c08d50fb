/*
 * Abstract base for a binding that exposes an app bar, a toolbar and a FragmentContainerView as
 * public final fields, set once from the views a subclass passes in constructor order.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentHostBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final FragmentContainerView fragmentContainer;
    public final Toolbar toolbar;

    protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
            FragmentContainerView fragmentContainer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
