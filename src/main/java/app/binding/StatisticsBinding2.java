/*
 * Binds a statistics screen whose scroll root holds a LinearLayoutCompat container with five
 * included layouts. mapBindings fills a twelve-slot array with the root, the container, the five
 * included bindings and five id-tagged custom views. The constructor hands these to
 * StatisticsWeekBinding, registers the includes as contained bindings and marks everything dirty.
 * Five local fields, one per include, report whole-object changes through onFieldChange into bits
 * 0 to 4 of mDirtyFlags; bit 5 means a full refresh. Invalidation, pending checks and execution
 * fan out to the five contained bindings in the same order.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class StatisticsBinding2 extends StatisticsWeekBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all. setIncludes(1, ...) says the view in slot 1 holds five included
        // layouts. Their bindings go to slots 2 to 6 in the listed order: basics, comparison with
        // previous, bike/country/photos, social and set homebase.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"inc_statistic_basics", "inc_statistic_comparison_previous", "inc_statistic_bike_country_photos", "inc_statistic_social", "inc_set_homebase"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {com.ixrivik.R.layout.inc_statistic_basics, com.ixrivik.R.layout.inc_statistic_comparison_previous, com.ixrivik.R.layout.inc_statistic_bike_country_photos, com.ixrivik.R.layout.inc_statistic_social, com.ixrivik.R.layout.inc_set_homebase});
        // The remaining ids take slots 7 to 11, and slot 0 is the root scroll view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.becomeProItem, 7);
        sViewsWithIds.put(com.ixrivik.R.id.statisticLongestTrip, 8);
        sViewsWithIds.put(com.ixrivik.R.id.userYouFollowRanking, 9);
        sViewsWithIds.put(com.ixrivik.R.id.becomeProItemTwo, 10);
        sViewsWithIds.put(com.ixrivik.R.id.homebaseRanking, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;

    public StatisticsBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StatisticsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count. The casts pair each include with its binding type; for
        // example, slot 2 (basics) becomes StatisticsCountsBinding and slot 6 (set homebase)
        // becomes LoadingBinding2. The arguments follow the superclass's parameter order, not slot
        // order.
        super(bindingComponent, root, 5
            , (StatisticsBinding) bindings[5]
            , (StatisticsCountsBinding) bindings[2]
            , (com.ixrivik.customeview.BecomeProView) bindings[7]
            , (com.ixrivik.customeview.BecomeProView) bindings[10]
            , (StatisticCountsBinding) bindings[4]
            , (ProgressStatsBinding2) bindings[3]
            , (com.ixrivik.customeview.StatisticRanking) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (LoadingBinding2) bindings[6]
            , (com.ixrivik.customeview.StatisticLongestTripEntry) bindings[8]
            , (com.ixrivik.customeview.StatisticRanking) bindings[9]
            );
        // setContainedBinding makes each include a child of this binding, so a rebind requested by
        // an include is routed through this binding.
        setContainedBinding(this.socialStats);
        setContainedBinding(this.basicStatistics);
        setContainedBinding(this.bikeCountryPhotos);
        setContainedBinding(this.comparisonPrevious);
        this.scrollView =  (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // The container carries a binding tag because it holds the includes, so its tag is cleared
        // like the root's.
        this.container.setTag(null);
        setContainedBinding(this.speedStats);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is bit 5, one above the five per-include bits, and stands for a full
                // refresh. Each include is also invalidated so its own views rebind.
                mDirtyFlags = 0x20L;
        }
        basicStatistics.invalidateAll();
        comparisonPrevious.invalidateAll();
        bikeCountryPhotos.invalidateAll();
        socialStats.invalidateAll();
        speedStats.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts as pending here. The includes are checked in the same
        // order as in invalidateAll and executeBindings, and the first one with pending work ends
        // the search.
        if (basicStatistics.hasPendingBindings()) {
            return true;
        }
        if (comparisonPrevious.hasPendingBindings()) {
            return true;
        }
        if (bikeCountryPhotos.hasPendingBindings()) {
            return true;
        }
        if (socialStats.hasPendingBindings()) {
            return true;
        }
        if (speedStats.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index under which a local field was registered. Ids 0 to 4 map to
        // the five include types and to bits 0x1, 0x2, 0x4, 0x8 and 0x10, so a change on id 3 sets
        // 0x8. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onBasicsChanged((StatisticsCountsBinding) object, fieldId);
            case 1 :
                return onSetHomebaseChanged((LoadingBinding2) object, fieldId);
            case 2 :
                return onSocialChanged((StatisticsBinding) object, fieldId);
            case 3 :
                return onComparisonPreviousChanged((ProgressStatsBinding2) object, fieldId);
            case 4 :
                return onBikeCountryPhotosChanged((StatisticCountsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBasicsChanged(StatisticsCountsBinding Basics, int fieldId) {
        // Field id 0 means the whole included binding changed. Only that case sets the bit and
        // returns true, which makes ViewDataBinding request a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSetHomebaseChanged(LoadingBinding2 SetHomebase, int fieldId) {
        // The same rule applies to the set-homebase include, using bit 1 (0x2). The social,
        // comparison and bike/country/photos handlers below follow it with bits 2, 3 and 4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSocialChanged(StatisticsBinding Social, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onComparisonPreviousChanged(ProgressStatsBinding2 ComparisonPrevious, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onBikeCountryPhotosChanged(StatisticCountsBinding BikeCountryPhotos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the includes run, so a change that arrives
            // during this rebind sets its bit again. executeBindingsOn then runs each include's
            // own pending bindings in turn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(basicStatistics);
        executeBindingsOn(comparisonPrevious);
        executeBindingsOn(bikeCountryPhotos);
        executeBindingsOn(socialStats);
        executeBindingsOn(speedStats);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Basics
        flag 1 (0x2L): SetHomebase
        flag 2 (0x4L): social
        flag 3 (0x8L): ComparisonPrevious
        flag 4 (0x10L): BikeCountryPhotos
        flag 5 (0x20L): null
    flag mapping end*/
}
