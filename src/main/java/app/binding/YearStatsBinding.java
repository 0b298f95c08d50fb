/*
 * Binds a ConstraintLayout root that holds three MaterialTextViews, a LineChart, two
 * LinearLayoutCompat containers and a LoadingButtonView, all found by id and handed to the
 * superclass. The layout has no expressions or observed fields, so the binding cycle only moves
 * the dirty flag from pending to clear. The constructor's invalidateAll sets 0x1 and requests a
 * rebind, executeBindings zeroes the flag, and hasPendingBindings reports the state in between.
 */
package app.binding;

import android.view.View;

public class YearStatsBinding extends ChartStatsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.header, 1);
        sViewsWithIds.put(com.ixrivik.R.id.description, 2);
        sViewsWithIds.put(com.ixrivik.R.id.headerYear, 3);
        sViewsWithIds.put(com.ixrivik.R.id.chartYearInfo, 4);
        sViewsWithIds.put(com.ixrivik.R.id.chartYear, 5);
        sViewsWithIds.put(com.ixrivik.R.id.chartYearLegend, 6);
        sViewsWithIds.put(com.ixrivik.R.id.intro_btn_continue, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private long mDirtyFlags = -1L;

    public YearStatsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots: the root at 0 plus the seven views mapped by id at 1 to 7.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private YearStatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order, starting with the chart from slot 5,
        // not the id order. This class sets no content on any of these views.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.LineChart) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.ixrivik.customeview.LoadingButtonView) bindings[7]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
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
        // No observable is registered, so returning false means a change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the pending flag is cleared here, because no view takes a value from an expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
