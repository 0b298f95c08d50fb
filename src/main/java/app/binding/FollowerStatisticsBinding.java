/*
 * Binds a statistics layout that has several root views and no data variables. A static table maps
 * view ids to slots in a 21-entry array, the public constructor fills that array through
 * mapBindings, and the private constructor hands the entries to StatisticsBinding in that class's
 * parameter order. Rebinding is reduced to bookkeeping on mDirtyFlags: invalidateAll marks the
 * binding dirty and requests a rebind, and hasPendingBindings reports the flag. executeBindings
 * only clears the flag, because nothing here is bound to data.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixrivik.R;

public class FollowerStatisticsBinding extends StatisticsBinding  {

    /**
     * Null because this layout declares no included layouts to map.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 20 are listed here. Slots 0, 1 and 2 are read by the private constructor but
        // get no id entry, so mapBindings fills them without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.followerContainer, 3);
        sViewsWithIds.put(R.id.statisticEntryNewFollower, 4);
        sViewsWithIds.put(R.id.statisticEntryTotalFollower, 5);
        sViewsWithIds.put(R.id.statisticEntryFollowersProBadge, 6);
        sViewsWithIds.put(R.id.statisticEntryPackRides, 7);
        sViewsWithIds.put(R.id.statisticEntryPackRidesProBadge, 8);
        sViewsWithIds.put(R.id.statisticEntryChallenges, 9);
        sViewsWithIds.put(R.id.statisticEntryChallengesProBadge, 10);
        sViewsWithIds.put(R.id.likesContainer, 11);
        sViewsWithIds.put(R.id.statisticEntryLikesGiven, 12);
        sViewsWithIds.put(R.id.statisticEntryLikesReceived, 13);
        sViewsWithIds.put(R.id.statisticEntryLikesProBadge, 14);
        sViewsWithIds.put(R.id.commentsContainer, 15);
        sViewsWithIds.put(R.id.statisticEntryCommentsGiven, 16);
        sViewsWithIds.put(R.id.statisticEntryCommentsRecevied, 17);
        sViewsWithIds.put(R.id.statisticEntryCommentsProBadge, 18);
        // Example: the view with id statisticEntryGroups lands in slot 19, which the private
        // constructor passes to the superclass as a StatisticCountEntry.
        sViewsWithIds.put(R.id.statisticEntryGroups, 19);
        sViewsWithIds.put(R.id.statisticEntryGroupsProBadge, 20);
    }
    // views
    private final LinearLayoutCompat statsRowOne;
    private final LinearLayoutCompat statsRowTwo;

    public FollowerStatisticsBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // 21 is the array size, one slot for each index 0 to 20. A new slot index of 21 or more
        // needs a larger count here, since the array has exactly 21 entries.
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 21, sIncludes, sViewsWithIds));
    }
    private FollowerStatisticsBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The superclass takes roots[0] as its root and 0 as its observable field count. The casts
        // follow the superclass's parameter order, not slot order: slot 15, the comments
        // container, comes first and slot 0 comes second.
        super(bindingComponent, roots[0]
            , 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[20]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[13]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[4]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.ixrivik.customeview.StatisticCountEntry) bindings[5]
            );
        // The inherited container and the two row layouts from slots 1 and 2 have their tags
        // cleared once mapping has located them.
        this.container.setTag(null);
        this.statsRowOne = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.statsRowOne.setTag(null);
        this.statsRowTwo = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.statsRowTwo.setTag(null);
        // setRootTag records this binding on each root view in the array, so the binding can later
        // be found from those views.
        setRootTag(roots);
        // Called last, so the first rebind is requested only after every field is assigned. It
        // replaces the -1 set by the field initializer with 1.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it, so a read never interleaves with a write.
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
            // Setting 1 marks the single dirty bit this class uses. requestRebind then asks the
            // base class to run the binding pass.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are tracked (the constructor passes 0), so a change notification
        // never triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because with no variables or expressions there is nothing to
            // push into the views. After this, hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
}
