/*
 * Binds a trip share item whose ConstraintLayout root holds a background image, nickname,
 * brand-and-model and date texts, and three unit views for duration, distance and trips. The
 * public constructor maps seven ids into an eight-slot array. The private constructor gives slots
 * 1 to 7 to the superclass and keeps slot 0 as the root. Without bound expressions, each rebind
 * only clears the single dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class TripShareItemBinding2 extends TripShareBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 1 to 7, with slot 0 kept for the root, hence the count of 8.
        sViewsWithIds = new SparseIntArray();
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
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TripShareItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TripShareItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the distance view from slot 6 before the duration view from slot
        // 5, so the casts follow its parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[6]
            , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[5]
            , (com.ixrivik.customeview.ItemTripShareUnitView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and schedules the first bind.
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
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Clearing the flags completes the bind since nothing else is bound.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
