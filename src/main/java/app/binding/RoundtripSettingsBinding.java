/*
 * Binds the round-trip settings layout by mapping eleven view ids to slots 1 to 11 of a
 * twelve-element array. Those views go to the SliderBinding2 superclass, and slot 0, the root
 * LinearLayout, stays in this class. No variables are bound, so the binding life cycle is one
 * dirty flag: invalidateAll raises it and executeBindings clears it.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class RoundtripSettingsBinding extends SliderBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.direction_btn_north_west, 1);
        sViewsWithIds.put(R.id.direction_btn_north, 2);
        sViewsWithIds.put(R.id.direction_btn_north_east, 3);
        sViewsWithIds.put(R.id.direction_btn_west, 4);
        sViewsWithIds.put(R.id.direction_btn_south_west, 5);
        sViewsWithIds.put(R.id.direction_btn_south, 6);
        sViewsWithIds.put(R.id.direction_btn_south_east, 7);
        sViewsWithIds.put(R.id.direction_btn_east, 8);
        sViewsWithIds.put(R.id.direction_btn_random, 9);
        sViewsWithIds.put(R.id.roundtrip_settings_slider, 10);
        sViewsWithIds.put(R.id.roundtrip_settings_btn_done, 11);
    }
    // non-zero while bindings are still pending
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public RoundtripSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 12 covers slot 0 for the root plus the eleven id slots registered in the static
        // block.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RoundtripSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 8, 2, 3, 1, 9, 6, 7, 5, 4, 11, 10, not in id-map order, so
        // the superclass's parameter order decides which view each field gets. For example, slot 8
        // (the east button id) is the first argument and slot 1 (north-west) is the fourth. If a
        // layout view's class differs from its cast, such as slot 9 not being an ImageView,
        // construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.slider.Slider) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout set on the root, and setRootTag then stores this binding on
        // the root so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first binding pass.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int d) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update, so the pass only resets the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
