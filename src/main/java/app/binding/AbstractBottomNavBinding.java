/*
 * Gives typed access to a bottom navigation bar, a frame container and a separator view of one
 * layout, built on the data binding base class.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class AbstractBottomNavBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout container;
    public final View separatorView;

    /**
     * The three views arrive from the subclass's view mapping and are kept in final fields; the
     * local field count goes to the base unchanged.
     */
    protected AbstractBottomNavBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomNavigationView _bottomNavigation, FrameLayout _container, View _separatorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = _bottomNavigation;
        this.container = _container;
        this.separatorView = _separatorView;
    }
}
