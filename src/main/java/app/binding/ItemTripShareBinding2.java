/*
 * Binds a trip-share item layout that has no expressions or observed fields. It finds the
 * background image, nickname, brand and model, date and three unit views by resource id and hands
 * them to TripShareUnitsBinding. Its dirty bits only track whether a bind is pending, and
 * executeBindings clears them without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivik.R;

public class ItemTripShareBinding2 extends TripShareUnitsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Resource id to slot index; slot 0 is kept for the root ConstraintLayout, so the array has
     * eight entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_share_iv_background, 1);
        sViewsWithIds.put(R.id.item_share_tv_nickname, 2);
        sViewsWithIds.put(R.id.item_share_tv_brand_model, 3);
        sViewsWithIds.put(R.id.item_share_tv_date, 4);
        sViewsWithIds.put(R.id.item_share_unit_duration, 5);
        sViewsWithIds.put(R.id.item_share_unit_distance, 6);
        sViewsWithIds.put(R.id.item_share_unit_trips, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemTripShareBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * The superclass arguments do not follow slot order. The nickname at slot 2 is passed fourth,
     * and the distance unit at slot 6 comes before the duration unit at slot 5, so edits must
     * follow the superclass parameter order.
     */
    private ItemTripShareBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.textview.MaterialTextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.google.android.material.textview.MaterialTextView) bindings[2]
                , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[6]
                , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[5]
                , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[7]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The local field count is 0, so no observable is ever registered and there is nothing to
     * react to.
     */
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
