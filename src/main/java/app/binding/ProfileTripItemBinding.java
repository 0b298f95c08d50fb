/*
 * Binds a trip card for a profile feed, with no bound variables. The card holds date, title and
 * stats texts, a map image, three photos, a friends row and a like view. The 13 ids fill slots 1
 * to 13 of a 14-slot array, with the MaterialCardView root in slot 0, and the private constructor
 * passes all 14 to FeedItemBinding in its parameter order. One dirty bit only tracks the initial,
 * empty binding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FeedLikeView;

public class ProfileTripItemBinding extends FeedItemBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_profile_trip_date, 1);
        sViewsWithIds.put(R.id.item_profile_trip_title, 2);
        sViewsWithIds.put(R.id.item_profile_trip_stats, 3);
        sViewsWithIds.put(R.id.item_profile_trips_tv_distance, 4);
        sViewsWithIds.put(R.id.item_profile_trips_tv_duration, 5);
        sViewsWithIds.put(R.id.item_profile_trips_tv_climb, 6);
        sViewsWithIds.put(R.id.item_profile_trip_map, 7);
        sViewsWithIds.put(R.id.item_trip_image_3, 8);
        sViewsWithIds.put(R.id.item_trip_image_2, 9);
        sViewsWithIds.put(R.id.item_trip_image_1, 10);
        sViewsWithIds.put(R.id.item_friends, 11);
        sViewsWithIds.put(R.id.item_trip_additional, 12);
        sViewsWithIds.put(R.id.item_profile_trip_like_view, 13);
    }

    private long mDirtyFlags = -1L;

    public ProfileTripItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, sViewsWithIds));
    }
    private ProfileTripItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FeedItemBinding's order. For example, the stats texts go climb (slot
        // 6), distance (slot 4), then duration (slot 5). The photos go item_trip_image_1 (slot
        // 10), then 2 (slot 9), then 3 (slot 8), so the table's reversed slots come out in 1-2-3
        // order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[11]
            , (MaterialTextView) bindings[1]
            , (FeedLikeView) bindings[13]
            , (AppCompatImageView) bindings[7]
            , (MaterialCardView) bindings[0]
            , (LinearLayoutCompat) bindings[3]
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[6]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[12]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            );
        // Clears tripCard's tag before setRootTag ties this binding to root.
        this.tripCard.setTag(null);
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
        // No fields are observed, so no notification changes the dirty bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
