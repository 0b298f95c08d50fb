/*
 * Concrete binding on top of TripShareItemBinding for a share card. It holds a background image,
 * nickname, brand/model and date texts, and three ItemTripShareUnitView cells for duration,
 * distance and trip count. mapBindings fills an eight-slot array from the root; the private
 * constructor casts slots 1 to 7 and passes them up, keeping the root ConstraintLayout from slot
 * 0. The dirty flag only tracks whether invalidateAll has run since the last executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public class ShareItemBinding extends TripShareItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_share_iv_background, 1);
        sViewsWithIds.put(R.id.item_share_tv_nickname, 2);
        sViewsWithIds.put(R.id.item_share_tv_brand_model, 3);
        sViewsWithIds.put(R.id.item_share_tv_date, 4);
        sViewsWithIds.put(R.id.item_share_unit_duration, 5);
        sViewsWithIds.put(R.id.item_share_unit_distance, 6);
        sViewsWithIds.put(R.id.item_share_unit_trips, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mR0;

    private long mDirtyFlags = -1L;
    public ShareItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShareItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The unit views go in as distance (slot 6), duration (5), then trips (7). The date is a
        // plain TextView while the other texts are MaterialTextViews, so a mismatched cast here
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[6]
            , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[5]
            , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[7]
            );
        this.mR0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then ties this binding to the root view.
        this.mR0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
