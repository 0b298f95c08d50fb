/*
 * Binds a vehicle form layout with no variables. It finds the root LinearLayout and six id-mapped
 * children: a save button, two images and three text inputs. It passes the children to the
 * superclass and keeps the root locally. The binding writes nothing to views. invalidateAll sets a
 * dirty flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 * onFieldChange returns false because no observable is registered.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.ixrivik.R;
import com.ixrivik.customeview.LoadingButtonView;

public class VehicleFormBinding extends AbstractFormBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids fill slots 1 to 6 and the root fills slot 0, so mapBindings gets a size of 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnSave, 1);
        sViewsWithIds.put(R.id.intercomImagePlaceholder, 2);
        sViewsWithIds.put(R.id.intercomImage, 3);
        sViewsWithIds.put(R.id.etBrand, 4);
        sViewsWithIds.put(R.id.etModel, 5);
        sViewsWithIds.put(R.id.etYearOfPurchase, 6);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;

    public VehicleFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VehicleFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The order is button (1), the three inputs (4, 5, 6), the image (3),
        // then its placeholder (2), following the superclass signature.
        super(bindingComponent, root, 0
                , (LoadingButtonView) bindings[1]
                , (TextInputEditText) bindings[4]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[6]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[2]
        );
        mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 until the scheduled pass resets it to 0.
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
