/*
 * Binds a comparison card built from several top-level views. mapBindings scans every root into
 * eight slots, the first root becomes the binding's root view, and slot 0, the card, is kept
 * privately. The other slots are cast and passed up: a header, a container, two progress
 * indicators with their distance texts, and a badge. No expression is bound, so the dirty flag
 * only marks a requested pass.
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

public class StatisticComparisonBinding extends ProgressStatsBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.container, 1);
        viewIdToIndex.put(R.id.current, 2);
        viewIdToIndex.put(R.id.currentDistance, 3);
        viewIdToIndex.put(R.id.previous, 4);
        viewIdToIndex.put(R.id.previousDistance, 5);
        viewIdToIndex.put(R.id.proBadge, 6);
        viewIdToIndex.put(R.id.comparisonHeader, 7);
    }
    // views
    private final MaterialCardView cardView;

    public StatisticComparisonBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 8, includes, viewIdToIndex));
    }

    private StatisticComparisonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is used as the root view, so the array must not be empty. Slot 7, the header
        // id, goes first in the argument order.
        super(bindingComponent, roots[0], 0
            , (MaterialTextView) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (LinearProgressIndicator) bindings[2]
            , (MaterialTextView) bindings[3]
            , (LinearProgressIndicator) bindings[4]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[6]
            );
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        // Tags every root with this binding, not only roots[0], so the binding can be found from
        // any of them.
        setRootTag(roots);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing here ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
