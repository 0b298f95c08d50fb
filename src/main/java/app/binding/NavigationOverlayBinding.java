/*
 * Binds a turn-by-turn overlay that has no binding variables. mapBindings gathers the root
 * ConstraintLayout and eleven id-tagged views into a twelve-slot array. The constructor passes all
 * twelve slots, root included, to TurnByTurnInformationBinding. It then clears the root's tag,
 * ties the root to this binding and marks it dirty. Rebinding only clears mDirtyFlags under the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NavigationOverlayBinding extends TurnByTurnInformationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.upcomingStreet, 1);
        sViewsWithIds.put(com.ixrivik.R.id.centerGuideline, 2);
        sViewsWithIds.put(com.ixrivik.R.id.maneuverView, 3);
        sViewsWithIds.put(com.ixrivik.R.id.distanceRemaining, 4);
        sViewsWithIds.put(com.ixrivik.R.id.progressbar_background, 5);
        sViewsWithIds.put(com.ixrivik.R.id.progressbar, 6);
        sViewsWithIds.put(com.ixrivik.R.id.swipeInfoOne, 7);
        sViewsWithIds.put(com.ixrivik.R.id.swipeInfoTwo, 8);
        sViewsWithIds.put(com.ixrivik.R.id.swipeInfoThree, 9);
        sViewsWithIds.put(com.ixrivik.R.id.maneuverGuidelineTextView, 10);
        sViewsWithIds.put(com.ixrivik.R.id.maneuverGuidelineBackground, 11);
    }

    public NavigationOverlayBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: slot 0 for the root and slots 1 to 11 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NavigationOverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order: 2, 4, 11, 10, 3, 6, 5, 7, 9, 8, 0,
        // 1. The three SwipeInfoView slots go in as 7, 9, 8, and the two plain View slots as 11
        // and 5. Because they share a type, reordering any of them would compile silently.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (android.view.View) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.ixrivik.customeview.maneuver.RiserManeuverView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.view.View) bindings[5]
            , (com.ixrivik.customeview.SwipeInfoView) bindings[7]
            , (com.ixrivik.customeview.SwipeInfoView) bindings[9]
            , (com.ixrivik.customeview.SwipeInfoView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // rootLayout is the inherited field filled from slot 0; this class declares no root field
        // of its own.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks the whole layout dirty, replacing the all-ones starting value,
                // before requestRebind schedules executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Reports true for any variable id while storing nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
