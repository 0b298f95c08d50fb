/*
 * Connects a profile statistics item to TripStatsBinding: a header plus a card with a season-goal
 * progress bar and period, percentage and distance texts. mapBindings fills ten slots, the
 * ConstraintLayout root at 0 and slots 1 to 9 from the id table. The private constructor casts
 * these and reorders them to match the superclass's parameter list. No data is bound, so the rest
 * of the class only keeps a dirty flag, which invalidateAll sets to 1, executeBindings clears and
 * hasPendingBindings reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ProfileStatisticBindingImpl extends TripStatsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 9. Adding a view here also means raising the count 10 in the public
     * constructor and adding the view to the superclass call.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_profile_statistic_tv_header, 1);
        sViewsWithIds.put(R.id.item_profile_statistic_cv, 2);
        sViewsWithIds.put(R.id.item_profile_season_goal_tv_current_periode, 3);
        sViewsWithIds.put(R.id.item_profile_season_goal_tv_current_periode_value, 4);
        sViewsWithIds.put(R.id.item_profile_season_goal_indicator, 5);
        sViewsWithIds.put(R.id.item_profile_season_tv_percentage, 6);
        sViewsWithIds.put(R.id.item_profile_season_tv_distance_left, 7);
        sViewsWithIds.put(R.id.item_profile_season_tv_distance_done, 8);
        sViewsWithIds.put(R.id.item_profile_season_tv_distance_total, 9);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public ProfileStatisticBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ProfileStatisticBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order, as slots 5, 3, 4, 8, 7, 9, 6, 2, 1. For
        // example, the indicator at slot 5 comes first, the distance done, left and total texts
        // follow as 8, 7, 9, and the header text at slot 1 comes last.
        super(bindingComponent, root, 0,
                (LinearProgressIndicator) bindings[5], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[8], (MaterialTextView) bindings[7], (MaterialTextView) bindings[9],
                (MaterialTextView) bindings[6], (MaterialCardView) bindings[2], (MaterialTextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the binding dirty so one rebind pass runs before hasPendingBindings can report
        // false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; the views keep whatever the layout or calling
            // code set.
            mDirtyFlags = 0;
        }
    }
}
