/*
 * Binds the map loading overlay. The loading indicator and weather icon are found by id and passed
 * to ProgressBinding, while the FrameLayout root in slot 0 stays private. Nothing is data-bound,
 * so the binding cycle only sets and clears a single dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixrivik.R;

public class MapLoadingBinding extends ProgressBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapLoadingIndicator, 1);
        sViewsWithIds.put(R.id.weatherIcon, 2);
    }

    // region Fields
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1;
    // endregion

    public MapLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 slots are the root plus the two id-mapped views from the table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MapLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircularProgressIndicator) bindings[1]
                , (ImageView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag. It keeps hasPendingBindings returning true until
            // executeBindings resets it to 0.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
