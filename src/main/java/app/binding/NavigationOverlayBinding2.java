/*
 * Binds a turn-by-turn overlay laid out in a ConstraintLayout, with no bound variables. The id
 * table places eight views in slots 1 to 8 of a nine-slot array. The private constructor casts
 * them and passes them to TurnByTurnInformationBinding, putting null where the superclass takes a
 * view this layout lacks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.SwipeInfoView;
import com.ixrivik.customeview.maneuver.RiserManeuverView;

public class NavigationOverlayBinding2 extends TurnByTurnInformationBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.upcomingStreet, 1);
        sViewsWithIds.put(R.id.maneuverView, 2);
        sViewsWithIds.put(R.id.distanceRemaining, 3);
        sViewsWithIds.put(R.id.progressbar_background, 4);
        sViewsWithIds.put(R.id.progressbar, 5);
        sViewsWithIds.put(R.id.centerGuideline, 6);
        sViewsWithIds.put(R.id.swipeInfoOne, 7);
        sViewsWithIds.put(R.id.swipeInfoTwo, 8);
    }

    private long mDirtyFlags = -1L;

    public NavigationOverlayBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, sViewsWithIds));
    }
    private NavigationOverlayBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third, fourth and ninth arguments are null, so whatever the superclass keeps from
        // them is null for this layout, and code using those fields through the shared base type
        // must allow for that. The root ConstraintLayout in slot 0 goes eleventh.
        super(bindingComponent, root, 0
            , (Guideline) bindings[6]
            , (MaterialTextView) bindings[3]
            , null
            , null
            , (RiserManeuverView) bindings[2]
            , (ProgressBar) bindings[5]
            , (View) bindings[4]
            , (SwipeInfoView) bindings[7]
            , null
            , (SwipeInfoView) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (MaterialTextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings stays true.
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
        // Nothing is observed, so every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
