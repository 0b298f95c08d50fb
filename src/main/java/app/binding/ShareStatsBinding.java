/*
 * Holds the views of a share image layout for StatsBinding: a route image with its bottom
 * guideline, a logo, and header and unit texts for distance, climb and duration under a
 * ConstraintLayout root. No values are bound here, so ten views are mapped and the single pass
 * only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class ShareStatsBinding extends StatsBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Goes from -1 to 1 in invalidateAll, then to 0 once executeBindings runs; only
     * hasPendingBindings reads it.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout shareRoot;

    public ShareStatsBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the root and 1 to 9 come from viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private ShareStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order; for example, the
        // climb header (slot 6) is passed before the distance header (slot 4), so both lists must
        // change together.
        super(bindingComponent, root, 0, (Guideline) bindings[1], (ImageView) bindings[2], (TextView) bindings[6],
                (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[5],
                (TextView) bindings[9], (ImageView) bindings[3]);
        shareRoot = (ConstraintLayout) bindings[0];
        shareRoot.setTag(null);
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
        // No observed fields exist, so nothing is handled.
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
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_share_guideline_route_bottom, 1);
        viewsWithIds.put(R.id.item_share_iv_route, 2);
        viewsWithIds.put(R.id.mapShareLogo, 3);
        viewsWithIds.put(R.id.item_share_tv_distance_header, 4);
        viewsWithIds.put(R.id.item_share_unit_distance, 5);
        viewsWithIds.put(R.id.item_share_tv_climb_header, 6);
        viewsWithIds.put(R.id.item_share_unit_climb, 7);
        viewsWithIds.put(R.id.item_share_tv_duration_header, 8);
        viewsWithIds.put(R.id.item_share_unit_duration, 9);
    }
}
