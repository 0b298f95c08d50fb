/*
 * Holds typed references to a header text, a show-all text and a RecyclerView of an inflated
 * layout. ListHeaderBindingImpl supplies them in the order RecyclerView, header, show-all, which
 * is not the order in which its id table numbers them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public abstract class ListHeaderBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialTextView headerText;
    @NonNull
    public final MaterialTextView showAllText;

    protected ListHeaderBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, MaterialTextView headerText, MaterialTextView showAllText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.headerText = headerText;
        this.showAllText = showAllText;
    }
}
