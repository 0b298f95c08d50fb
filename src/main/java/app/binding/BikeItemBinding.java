/*
 * Wires the bike feed item layout to its base binding: the public constructor has mapBindings
 * collect the root and ten id-keyed views into an array, and the private constructor casts each
 * slot and hands it to the superclass. The only state is mDirtyFlags, guarded by the instance
 * lock. invalidateAll sets it and asks for a rebind, and executeBindings only clears it, because
 * the layout binds no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FeedLikeView;

public class BikeItemBinding extends FeedItemBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is reserved for the root, so
        // these indices run from 1 to 10 and the array size passed below must be 11.
        sViewsWithIds.put(R.id.bike_tv_nickname, 1);
        sViewsWithIds.put(R.id.bike_tv_model_brand, 2);
        sViewsWithIds.put(R.id.item_bike_tv_trips, 3);
        sViewsWithIds.put(R.id.item_bike_tv_build_year, 4);
        sViewsWithIds.put(R.id.item_bike_tv_engine_power, 5);
        sViewsWithIds.put(R.id.item_bike_ll_stats, 6);
        sViewsWithIds.put(R.id.item_bike_tv_distance, 7);
        sViewsWithIds.put(R.id.item_bike_tv_distance_unit, 8);
        sViewsWithIds.put(R.id.item_bike_tv_duration, 9);
        sViewsWithIds.put(R.id.comment_likes_view, 10);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayoutCompat mboundView0;

    public BikeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BikeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass parameter order, not slot order, so slot 2 comes first and
        // slot 10 third; changing either side misassigns views or throws ClassCastException.
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[1]
            , (FeedLikeView) bindings[10]
            , (LinearLayoutCompat) bindings[6]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[7]
            , (MaterialTextView) bindings[8]
            , (MaterialTextView) bindings[9]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every view field and the root
        // tag are in place.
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
        // Returning false means no observed field change ever schedules a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
