/*
 * Holds a single FragmentContainerView, stored once by the constructor, which callers reach as
 * fragmentContainer to host fragments.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.fragment.app.FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }
}
