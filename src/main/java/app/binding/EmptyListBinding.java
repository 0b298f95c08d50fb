/*
 * Exposes a list screen's search input, a header with an icon, a progress indicator, an
 * empty-state view and a RecyclerView. The constructor assigns each one once to a final field for
 * callers to use directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;
    @NonNull
    public final com.ixrivik.customeview.EmptyView emptyView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.EditText searchInput;

    /**
     * searchInput comes first among the parameters but last among the assignments. Each view
     * parameter has a different declared type.
     */
    protected EmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText searchInput
        , android.widget.LinearLayout headerLayout
        , android.widget.ImageView iconImage
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
        , com.ixrivik.customeview.EmptyView emptyView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.progressIndicator = progressIndicator;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
    }
}
