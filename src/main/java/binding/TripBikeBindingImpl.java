/*
 * Binds a layout with a ConstraintLayout root containing a header, two images, two text views and
 * a button, and passes these six id-mapped views to ButtonTextBinding. It observes nothing, so
 * invalidateAll and executeBindings only set and clear one dirty flag.
 */
package binding;

import app.binding.ButtonTextBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class TripBikeBindingImpl extends ButtonTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    static {
        viewsWithIds.put(R.id.tripBikeHeader, 1);
        viewsWithIds.put(R.id.tripBikeImagePlaceholder, 2);
        viewsWithIds.put(R.id.tripBikeImage, 3);
        viewsWithIds.put(R.id.tripInfoText, 4);
        viewsWithIds.put(R.id.tripHintText, 5);
        viewsWithIds.put(R.id.tripBikeAdd, 6);
    }

    public TripBikeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private TripBikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (the MaterialButton) is passed first. Slots 2 and 3 are both ImageView and are
        // passed as 3 then 2; because they share a type, swapping them would not fail at runtime.
        super(bindingComponent, root, 0, (MaterialButton) bindings[6], (TextView) bindings[1],
            (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is checked under the lock that invalidateAll uses, so the latest value is
            // read.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate; only the pending flag is reset.
            dirtyFlags = 0L;
            return;
        }
    }
}
