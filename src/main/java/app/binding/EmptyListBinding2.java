/*
 * Abstract binding base for a refreshable list screen with an empty state. A subclass supplies the
 * seven views, and the constructor passes the component, root and field count to ViewDataBinding,
 * then keeps each view in a public final field. Callers reach the list, refresh layout, empty view
 * and add button directly through these fields. Nothing here binds data or changes a view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class EmptyListBinding2 extends ViewDataBinding {

    // Declare views
    @NonNull
    public final com.ixrivik.customeview.EmptyView emptyView;
    @NonNull
    public final ExtendedFloatingActionButton addButton;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final LinearLayoutCompat buttonContainer;
    @NonNull
    public final MaterialTextView emptyMessage;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    protected EmptyListBinding2(@Nullable Object bindingComponent,
                               @NonNull View root,
                               int localFieldCount,
                               @NonNull com.ixrivik.customeview.EmptyView emptyView,
                               @NonNull ExtendedFloatingActionButton addButton,
                               @NonNull ImageView emptyIcon,
                               @NonNull LinearLayoutCompat buttonContainer,
                               @NonNull MaterialTextView emptyMessage,
                               @NonNull RecyclerView itemList,
                               @NonNull SwipeRefreshLayout swipeRefresh) {
        // The superclass is set up before any field is assigned; localFieldCount comes from the
        // subclass and sizes the superclass's tracking of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.addButton = addButton;
        this.emptyIcon = emptyIcon;
        this.buttonContainer = buttonContainer;
        this.emptyMessage = emptyMessage;
        this.itemList = itemList;
        this.swipeRefresh = swipeRefresh;
    }
}
