/*
 * Wires the trip share layout into AbstractTripShareBinding. The constructor maps the root and six
 * child ids into a seven-slot array, passes the children in the superclass's order and keeps the
 * root ConstraintLayout. No variables are bound, so the dirty flags only record a pending rebind
 * and executeBindings just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class TripShareBinding4 extends AbstractTripShareBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each child id a slot, with slot 0 kept for the root; the casts in the constructor read
     * these same slot numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_share_iv_background, 1);
        sViewsWithIds.put(R.id.item_share_tv_trip_title, 2);
        sViewsWithIds.put(R.id.item_share_unit_duration, 3);
        sViewsWithIds.put(R.id.item_share_unit_distance, 4);
        sViewsWithIds.put(R.id.item_share_unit_climb, 5);
        sViewsWithIds.put(R.id.item_share_iv_route, 6);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public TripShareBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root and the six ids above. Adding an id needs this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TripShareBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slots: background 1, route 6, title
        // 2, then climb 5, distance 4 and duration 3. The three unit views therefore arrive in
        // reverse of their slot numbers.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[6],
                (android.widget.TextView) bindings[2],
                (com.ixrivik.customeview.ItemTripShareUnitView) bindings[5],
                (com.ixrivik.customeview.ItemTripShareUnitView) bindings[4],
                (com.ixrivik.customeview.ItemTripShareUnitView) bindings[3]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 0x1 and schedules the first executeBindings.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observed fields are registered, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
