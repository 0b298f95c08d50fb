/*
 * Binds a follow list row. mapBindings fills a four-slot array from the root tag and the three
 * mapped ids, and the private constructor passes the follow button, name text and user icon to the
 * superclass. The row has no bound expressions, so the dirty flag only tracks whether a requested
 * bind pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FollowButtonView;
import com.ixrivik.customeview.RiserUserIcon;

public class FollowItemBinding extends FollowUserBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.followUserIcon, 1);
        viewIdToIndex.put(R.id.followTvName, 2);
        viewIdToIndex.put(R.id.followBtnAction, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    public FollowItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdToIndex));
    }

    private FollowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is reversed from the id table: slot 3, the button, goes first.
        super(bindingComponent, root, 0
            , (FollowButtonView) bindings[3]
            , (MaterialTextView) bindings[2]
            , (RiserUserIcon) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run before the constructor body, so the invalidateAll call there replaces
     * -1 with 1. Any nonzero value reads as pending.
     */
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
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
