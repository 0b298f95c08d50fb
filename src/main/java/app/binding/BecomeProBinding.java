/*
 * Holds a typed reference to one BecomeProView in a data-bound layout. The constructor hands the
 * root and binding component to ViewDataBinding, then stores the view.
 */
package app.binding;

import android.view.View;

import com.ixrivik.customeview.BecomeProView;

public abstract class BecomeProBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final BecomeProView becomeProView;

    protected BecomeProBinding(Object bindingComponent, View root, int localFieldCount
        , BecomeProView becomeProView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.becomeProView = becomeProView;
    }

}
