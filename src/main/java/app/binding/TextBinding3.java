/*
 * Holds one TextView of an inflated layout, which the constructor stores after ViewDataBinding's
 * setup. It also has a protected ItemModel field that nothing here assigns, so that field stays
 * null unless a subclass sets it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.ItemModel;

public abstract class TextBinding3 extends ViewDataBinding {
    @NonNull
    public final TextView text;
    protected ItemModel viewModel;

    protected TextBinding3(Object bindingComponent, View root, int localFieldCount, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
