/*
 * Maps a layout with an ImageView, a ProgressBar, a TextView and a LinearLayoutCompat by id and
 * passes them to LoadingListBinding, keeping the root ConstraintLayout here. Nothing is observed:
 * onFieldChange returns false for every id, and executeBindings only resets the one dirty bit set
 * by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class StatisticsShareBinding extends LoadingListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the four ids slots 1 to 4. Slot 0 is the root, so mapBindings is asked for 5 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.statisticsShareTvShareVia, 3);
        sViewsWithIds.put(R.id.statisticsShareLlShareIcons, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StatisticsShareBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5,
                        sIncludes, sViewsWithIds));
    }
    private StatisticsShareBinding(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // The parent takes slots 1, 2, 4 and 3, in that order. The casts and indices must follow
        // the parent's parameter list, not the numbering in sViewsWithIds.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ProgressBar) bindings[2]
            , (LinearLayoutCompat) bindings[4]
            , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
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
        synchronized(this) {
            // Bit 0 is the only flag, so a rebind request here only clears it.
            mDirtyFlags = 1L << 0;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
