/*
 * Holds the views of a bike card with a pager and tabs for FeedItemBinding4, with no expressions
 * to evaluate. The constructor maps thirteen views, passes them to the superclass and starts one
 * pass. executeBindings only clears dirtyFlags, so this binding just locates the views and reports
 * whether that first pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FeedLikeView;
import com.ixrivik.customeview.NestedScrollableHost;

public class BikeTripPagerBinding extends FeedItemBinding4 {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts at -1 until invalidateAll sets it to 1, and returns to 0 after executeBindings;
     * hasPendingBindings tells only whether that has happened.
     */
    private long dirtyFlags = -1;

    public BikeTripPagerBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: index 0 is the card root, found by its binding tag, and 1 to 12 come from
        // viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }

    private BikeTripPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[7], (FeedLikeView) bindings[12],
                (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialCardView) bindings[0],
                (LinearLayoutCompat) bindings[3], (MaterialTextView) bindings[6], (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[5], (NestedScrollableHost) bindings[8], (ViewPager2) bindings[9],
                (MaterialTextView) bindings[10], (TabLayout) bindings[11]);
        // cardView is slot 0, the root; its lookup tag is dropped, and setRootTag links the root
        // back to this binding.
        cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no local fields (count 0), so there are no changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        // Each entry maps a layout id to the slot cast in the constructor; if a slot held another
        // view type, the cast there would throw ClassCastException.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_bike_model, 1);
        viewsWithIds.put(R.id.item_bike_name, 2);
        viewsWithIds.put(R.id.item_trip_trip_stats, 3);
        viewsWithIds.put(R.id.item_trip_trips_tv_distance, 4);
        viewsWithIds.put(R.id.item_trip_trips_tv_trips, 5);
        viewsWithIds.put(R.id.item_trip_trips_tv_build_year, 6);
        viewsWithIds.put(R.id.adapterBikeBg, 7);
        viewsWithIds.put(R.id.nestedScrollableHost, 8);
        viewsWithIds.put(R.id.recyclerView, 9);
        viewsWithIds.put(R.id.sold, 10);
        viewsWithIds.put(R.id.trip_share_tab_layout, 11);
        viewsWithIds.put(R.id.item_bike_like, 12);
    }
}
