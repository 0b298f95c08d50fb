/*
 * Exposes a single EmptyView, stored once by the protected constructor and never replaced.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.EmptyView;

public abstract class EmptyViewBinding extends ViewDataBinding {

    public final EmptyView emptyView;

    protected EmptyViewBinding(Object obj, View view, int i, EmptyView emptyView) {
        super(obj, view, i);
        this.emptyView = emptyView;
    }
}
