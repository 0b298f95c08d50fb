/*
 * Base binding that adds no views or logic and only passes its arguments on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {
    protected SimpleBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
