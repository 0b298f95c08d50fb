/*
 * Binds a list screen's views. The public constructor walks the inflated tree once through
 * mapBindings, using the id table to fill a ten-slot array. The private constructor then casts
 * each slot and hands them to the superclass. There are no variables or observed fields, so the
 * dirty flag only records that a bind pass was requested: invalidateAll sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ChooseFriendsBinding2 extends AppBarListBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to an array slot. Slot 0 is left for the layout root, so the ids use slots
     * 1 to 9 and the array size passed below is 10.
     */
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.appbar, 1);
        viewIdToIndex.put(R.id.toolbar, 2);
        viewIdToIndex.put(R.id.followerSearch, 3);
        viewIdToIndex.put(R.id.followerSearchEditText, 4);
        viewIdToIndex.put(R.id.followerEmptyIcon, 5);
        viewIdToIndex.put(R.id.followerEmptyText, 6);
        viewIdToIndex.put(R.id.chooseFriendsSwipeRefreshLayout, 7);
        viewIdToIndex.put(R.id.chooceFriendsRecyclerView, 8);
        viewIdToIndex.put(R.id.fab_button, 9);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ChooseFriendsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdToIndex));
    }

    private ChooseFriendsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order, not in index order; for example, slot
        // 8 is the RecyclerView. If a mapped id holds a view of another type, this fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (RecyclerView) bindings[8]
            , (SwipeRefreshLayout) bindings[7]
            , (FloatingActionButton) bindings[9]
            , (AppCompatImageView) bindings[5]
            , (MaterialTextView) bindings[6]
            , (TextInputLayout) bindings[3]
            , (TextInputEditText) bindings[4]
            , (Toolbar) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's lookup tag now that the view is held, and setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
