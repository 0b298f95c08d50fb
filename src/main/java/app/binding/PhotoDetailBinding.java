/*
 * Wires the photo detail layout into FeedItemBinding3. The constructor maps the root and eleven
 * child ids into a twelve-slot array, passes the children to the superclass in its constructor
 * order and keeps the root ConstraintLayout. No variables are bound, so the dirty flags only mark
 * a pending rebind and executeBindings just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class PhotoDetailBinding extends FeedItemBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot number for each child id, with slot 0 taken by the root. The constructor reads views by
     * these numbers, so renumbering an id means changing both this table and the matching cast
     * below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photoDetailIv, 1);
        sViewsWithIds.put(R.id.aiGenerationOverlay, 2);
        sViewsWithIds.put(R.id.aiGenerationScrim, 3);
        sViewsWithIds.put(R.id.aiGenerationLoadingContent, 4);
        sViewsWithIds.put(R.id.aiGenerationProgress, 5);
        sViewsWithIds.put(R.id.aiGenerationTitle, 6);
        sViewsWithIds.put(R.id.aiGenerationMessage, 7);
        sViewsWithIds.put(R.id.photoDetailLoading, 8);
        sViewsWithIds.put(R.id.generateAIPhoto, 9);
        sViewsWithIds.put(R.id.sharePhoto, 10);
        sViewsWithIds.put(R.id.likeStatusView, 11);
    }

    private final ConstraintLayout rootLayout4;
    private long mDirtyFlags = -1L;

    public PhotoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus the eleven ids above. Adding an id needs this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PhotoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, the
        // first is slot 4 (aiGenerationLoadingContent, cast to LinearLayout), and the photo view
        // in slot 1 comes ninth. Each cast must match the view class in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[4],
                (com.google.android.material.textview.MaterialTextView) bindings[7],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (android.widget.ImageView) bindings[5],
                (android.view.View) bindings[3],
                (com.google.android.material.textview.MaterialTextView) bindings[6],
                (com.google.android.material.button.MaterialButton) bindings[9],
                (com.ixrivik.customeview.FeedLikeView) bindings[11],
                (com.github.chrisbanes.photoview.PhotoView) bindings[1],
                (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8],
                (com.google.android.material.button.MaterialButton) bindings[10]);
        this.rootLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // The local field count passed up is 0, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
