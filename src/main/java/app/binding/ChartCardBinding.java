/*
 * Binds a chart card layout that has no binding variables. The public constructor calls
 * mapBindings to collect the card root and five id-tagged views into a six-slot array. It passes
 * five of them to RoundedBarChartBinding and keeps the card as its own root. The dirty-flag
 * methods share mDirtyFlags under the instance lock, and a rebind only clears the flags because no
 * expression writes to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ChartCardBinding extends RoundedBarChartBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slot 0 is read
     * separately as the root card.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.container, 1);
        sViewsWithIds.put(com.ixrivik.R.id.average, 2);
        sViewsWithIds.put(com.ixrivik.R.id.chart, 3);
        sViewsWithIds.put(com.ixrivik.R.id.header, 4);
        sViewsWithIds.put(com.ixrivik.R.id.chartYearLegendProBadge, 5);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView cardView;

    /**
     * Accepts an array of root views. The 6 is the array length: slot 0 for the root plus the five
     * ids listed above.
     */
    public ChartCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private ChartCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order: 2, 3, 5, 1, 4.
        // Three of these slots are MaterialTextView, so exchanging them would compile without
        // error.
        super(bindingComponent, roots[0], 0
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.ixrivik.ui.statistics.chart.RoundedBarChart) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.cardView =  (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        // Tags every given root with this binding, so the binding can be found again from any of
        // them.
        this.setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so setting it alone marks the whole layout as pending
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
        // Returns true for every variable id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change notification can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here. Afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
