/*
 * Binds a single-root trip summary of four LinearLayout groups and four TextViews covering
 * distance, duration, climb and speed, and hands the eight views to StatisticTilesBindingBase. The
 * id table assigns slots 1 to 8, mapBindings fills a nine-entry array, and the private constructor
 * reorders those slots into the superclass's parameter order. The dirty-flag methods only track
 * whether a rebind is pending, since no data variables exist.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class TripInfoBinding extends StatisticTilesBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids come in pairs, a group then its text: slots 1 and 2 are distance, 3 and 4 are time,
        // 5 and 6 are climb, and 7 and 8 are speed.
        sViewsWithIds.put(R.id.tracking_button_group_ll_distance, 1);
        sViewsWithIds.put(R.id.trip_info_distance, 2);
        sViewsWithIds.put(R.id.tracking_button_group_ll_duration, 3);
        sViewsWithIds.put(R.id.trip_info_time, 4);
        sViewsWithIds.put(R.id.tracking_button_group_ll_climb, 5);
        sViewsWithIds.put(R.id.trip_info_climb, 6);
        sViewsWithIds.put(R.id.tracking_button_group_ll_speed, 7);
        sViewsWithIds.put(R.id.trip_info_speed, 8);
    }
    // views
    private final androidx.appcompat.widget.LinearLayoutCompat tripInfoRoot;

    public TripInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: slot 0 holds the root LinearLayoutCompat, and slots 1 to 8 come from the
        // table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TripInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the groups as climb, distance, duration, speed (slots 5, 1, 3, 7),
        // then the texts as climb, distance, speed, time (slots 6, 2, 8, 4). The texts put speed
        // before time while the groups put duration before speed, so both lists must stay in step
        // with the superclass's parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // The root sits in slot 0 without an id entry and has its tag cleared after mapping.
        this.tripInfoRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.tripInfoRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state only; no view is updated because no expressions exist.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
}
