/*
 * Binds a layout with a ConstraintLayout root and passes the root and eight id-mapped views,
 * including a MapView, to MainMapBinding. With no variables, the binding cycle is a single dirty
 * flag: invalidateAll sets it and schedules a pass, and executeBindings clears it.
 */
package binding;

import app.binding.MainMapBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

import org.maplibre.android.maps.MapView;

public class MapPickerFragmentBindingImpl extends MainMapBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.userIcon, 3);
        viewsWithIds.put(R.id.userName, 4);
        viewsWithIds.put(R.id.into, 5);
        viewsWithIds.put(R.id.placePickerMap, 6);
        viewsWithIds.put(R.id.heatmapStyle, 7);
        viewsWithIds.put(R.id.trackingMapPicker, 8);
    }

    public MapPickerFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private MapPickerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 is passed fourth and becomes contentLayout. Every other cast must
        // match the type of the view in its slot, or inflation fails with ClassCastException.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (ImageView) bindings[7],
            (MaterialTextView) bindings[5], (ConstraintLayout) bindings[0], (MapView) bindings[6],
            (Toolbar) bindings[2], (ImageView) bindings[8], (RiserUserIcon) bindings[3],
            (MaterialTextView) bindings[4]);
        // The root's tag is cleared through the superclass field, because this class keeps no root
        // field of its own.
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind, called after the lock is released, schedules the pass. The value 1
            // stays set until executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with a field count of 0 nothing is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }
}
