/*
 * Holds the views of a volume settings screen, all found by id: a LinearLayout root with a stream
 * label, a volume SeekBar, a warning text, three preset text views, a total-volume label, progress
 * indicator and number, and a test-sound button. The layout declares no variables and observes no
 * fields. The binding therefore keeps only a dirty bit that invalidateAll sets and executeBindings
 * clears.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class VolumeSettingsBinding extends ProgressBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids take slots 1 to 10 in this order and the root takes slot 0, which gives the
        // eleven slots passed to mapBindings.
        sViewsWithIds.put(R.id.current_stream, 1);
        sViewsWithIds.put(R.id.seekbar_volume, 2);
        sViewsWithIds.put(R.id.warning, 3);
        sViewsWithIds.put(R.id.buttonLow, 4);
        sViewsWithIds.put(R.id.buttonNormal, 5);
        sViewsWithIds.put(R.id.buttonLoud, 6);
        sViewsWithIds.put(R.id.total_volume_info, 7);
        sViewsWithIds.put(R.id.total_volume, 8);
        sViewsWithIds.put(R.id.total_volume_number, 9);
        sViewsWithIds.put(R.id.button_test_sound, 10);
    }

    private final android.widget.LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public VolumeSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, sViewsWithIds));
    }
    private VolumeSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own order, so the slots go in out of
        // sequence: 6, 4, 5, 10, 1, 2, 8, 7, 9, 3. Any change to the id table must be matched
        // here, or the casts will receive the wrong views.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.SeekBar) bindings[2]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            );
        // The root is kept only here; the base class never receives it.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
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
                // One bit is enough, since full invalidation is the only reason to rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so resetting the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
