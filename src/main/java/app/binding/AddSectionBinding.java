/*
 * Binds a layout whose LinearLayout root holds a map view, a distance TextView and a range slider,
 * and passes all four views to the superclass. Nothing is observed (the local field count is 0),
 * so executeBindings only clears the pending flag that invalidateAll sets.
 */
package app.binding;

import android.view.View;

public class AddSectionBinding extends MapFilterBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.addSectionMap, 1);
        sViewsWithIds.put(com.ixrivik.R.id.addSectionDistance, 2);
        sViewsWithIds.put(com.ixrivik.R.id.addSectionRangeBar, 3);
    }
    /**
     * Starts at -1 so a binding counts as pending before the constructor's invalidateAll narrows
     * the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public AddSectionBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (org.maplibre.android.maps.MapView) bindings[1]
            , (com.google.android.material.slider.RangeSlider) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The root comes from slot 0 and is stored by the superclass as layout. Its tag is cleared
        // so it no longer carries the marker that mapBindings used.
        this.layout.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
