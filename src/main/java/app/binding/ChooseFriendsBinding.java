/*
 * Holds the views of a friend picker screen for ListBinding: app bar, toolbar, a search field with
 * its edit text, an empty-state icon and text, and a list inside a pull-to-refresh layout. Nothing
 * is bound by expression, so the constructor maps nine views and runs one pass that only clears
 * dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ChooseFriendsBinding extends ListBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts at -1, is set to 1 by invalidateAll and cleared by executeBindings; only
     * hasPendingBindings reads it.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout root;

    public ChooseFriendsBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the ConstraintLayout root, and 1 to 8 are the ids listed in
        // viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private ChooseFriendsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[7], (AppCompatImageView) bindings[5], (MaterialTextView) bindings[6],
                (TextInputLayout) bindings[3], (TextInputEditText) bindings[4], (Toolbar) bindings[2]);
        // The root is kept in a private field apart from the superclass views, and its lookup tag
        // is cleared because it is not needed after mapping.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no observed property can reach this.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        // Slot numbers here must match the casts in the constructor; for example,
        // chooseFriendsRecyclerView at 8 is cast to RecyclerView.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.followerSearch, 3);
        viewsWithIds.put(R.id.followerSearchEditText, 4);
        viewsWithIds.put(R.id.followerEmptyIcon, 5);
        viewsWithIds.put(R.id.followerEmptyText, 6);
        viewsWithIds.put(R.id.chooseFriendsSwipeRefreshLayout, 7);
        viewsWithIds.put(R.id.chooseFriendsRecyclerView, 8);
    }
}
