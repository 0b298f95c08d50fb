/*
 * Binds a like-button layout, a FrameLayout root wrapping one ImageButton that is passed to the
 * superclass. mapBindings fills a two-slot array, with the root at slot 0 and the button at slot
 * 1. The binding keeps only dirtyFlags, which hasPendingBindings reports and executeBindings
 * clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class LikeButtonBinding extends ImageButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout root;

    /**
     * Starts at -1, with all bits set, so hasPendingBindings is already true before the
     * constructor calls invalidateAll and narrows the value to 1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.like_iv, 1);
    }

    public LikeButtonBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LikeButtonBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (ImageButton) objects[1]
        );
        this.root = (FrameLayout) objects[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag under the lock and writes to no view. After this runs,
        // hasPendingBindings returns false until invalidateAll is called again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
