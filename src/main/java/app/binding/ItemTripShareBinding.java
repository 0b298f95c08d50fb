/*
 * Binds a trip share item: mapBindings fills a 7-slot array with the root, a background image, a
 * title, three unit views and a route image, and the private constructor casts slots 1 to 6 into
 * the superclass. The root ConstraintLayout stays in a private field. The only state is one
 * lock-guarded dirty flag, set by invalidateAll with a rebind request and cleared by
 * executeBindings, which updates no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;
import com.ixrivik.customeview.ItemTripShareUnitView;

public class ItemTripShareBinding extends AbstractTripShareBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_share_iv_background, 1);
        sViewsWithIds.put(R.id.item_share_tv_trip_title, 2);
        sViewsWithIds.put(R.id.item_share_unit_duration, 3);
        sViewsWithIds.put(R.id.item_share_unit_distance, 4);
        // Slots 3 to 5 hold the duration, distance and climb units. The constructor passes them in
        // reverse, climb first, to match the superclass parameters.
        sViewsWithIds.put(R.id.item_share_unit_climb, 5);
        sViewsWithIds.put(R.id.item_share_iv_route, 6);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemTripShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the six mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTripShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (ItemTripShareUnitView) bindings[5]
            , (ItemTripShareUnitView) bindings[4]
            , (ItemTripShareUnitView) bindings[3]
            );
        // The root must be a ConstraintLayout; this cast throws if the top view of the layout
        // changes type.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
