/*
 * Binds the achievement-detail layout. The constructor uses mapBindings to collect the root and
 * seven views by id, passes those seven to ProgressCardBinding and keeps the ConstraintLayout root
 * here. No variable or observable is registered, so onFieldChange always returns false and
 * executeBindings only clears the dirty flags. hasPendingBindings still answers true from
 * construction until that first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class AchievementDetailBinding extends ProgressCardBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no
     * included-layout slots to fill.
     */
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is kept for the
     * root, so these seven ids take slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put( R.id.achievement_detail_iv_remove_image,1 );
        sViewsWithIds.put( R.id.achievement_detail_progress,2 );
        sViewsWithIds.put( R.id.achievement_detail_tv_progress,3 );
        sViewsWithIds.put( R.id.achievement_detail_iv_badge,4 );
        sViewsWithIds.put( R.id.achievement_detail_tv_header,5 );
        sViewsWithIds.put( R.id.achievement_detail_tv_note,6 );
        sViewsWithIds.put( R.id.achievement_detail_btn_share,7 );
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 with every bit set, so the binding counts as pending until executeBindings
     * first zeroes it.
     */
    private long mDirtyFlags = -1L;


    public AchievementDetailBinding(DataBindingComponent key  , View roots) {
        // Size 8 is the root in slot 0 plus the seven id-mapped views.
        this(key , roots , mapBindings(key , roots ,  8 , sIncludes  , sViewsWithIds));
    }

    private  AchievementDetailBinding(DataBindingComponent key  , View roots  , Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order. Slot 7, the
        // share button, comes first, and slot 1, the remove image, comes third.
        super(key , roots  , 0 , (MaterialButton) bindings[7] , (ImageView) bindings[4] , (ImageView) bindings[1] , (LinearProgressIndicator) bindings[2] , (MaterialTextView) bindings[5] , (MaterialTextView) bindings[6] , (MaterialTextView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag( null );
        setRootTag(roots);
        // Sets the flags to 0x1 and asks for a rebind, so the first pass is scheduled as soon as
        // the binding exists.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
