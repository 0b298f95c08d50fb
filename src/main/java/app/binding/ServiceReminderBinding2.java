/*
 * Binds a service-reminder layout with no variables. It finds the root ConstraintLayout and three
 * id-mapped children, a button and two text views. It gives those to the superclass and keeps the
 * root. The only state is a dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it without writing to views, and hasPendingBindings reads it.
 * onFieldChange returns false because no observable is tracked.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ServiceReminderBinding2 extends AbstractActionTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Button in slot 1 and texts in slots 2 and 3. The root takes slot 0, so four entries are
     * mapped.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnNextService, 1);
        sViewsWithIds.put(R.id.tvServiceIntervalLeft, 2);
        sViewsWithIds.put(R.id.tvServiceHistory, 3);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootView;

    public ServiceReminderBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ServiceReminderBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The order is button (1), history text (3), then interval text (2), as
        // the superclass constructor takes them.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[1]
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[2]
        );
        mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // The first invalidation leaves the flag at 1 until the scheduled pass clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
            mDirtyFlags = 0;
        }
    }
}
