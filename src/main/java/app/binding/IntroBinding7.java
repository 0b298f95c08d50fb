/*
 * Binds an intro screen whose ConstraintLayout root holds skip and continue buttons, a bike image,
 * header and info texts, a season goal view and a progress indicator. The public constructor maps
 * seven ids into an eight-slot array. The private constructor gives slots 1 to 7 to the superclass
 * and keeps slot 0 as the root. Nothing is bound, so each rebind only clears the single dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class IntroBinding7 extends SeasonGoalBinding5 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root, so seven ids need the count of 8 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_btn_skip, 1);
        sViewsWithIds.put(R.id.intro_iv_bike, 2);
        sViewsWithIds.put(R.id.intro_tv_header, 3);
        sViewsWithIds.put(R.id.intro_tv_info, 4);
        sViewsWithIds.put(R.id.intro_season_goal, 5);
        sViewsWithIds.put(R.id.intro_btn_continue, 6);
        sViewsWithIds.put(R.id.intro_intro_progress_indicator, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IntroBinding7(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IntroBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: the continue button from slot 6 comes first
        // and the skip button from slot 1 comes second.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.ixrivik.customeview.IntroProgressIndicatorView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.ixrivik.customeview.SeasonGoalView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 over the all-ones initial value and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true only while flag 0 is set; executeBindings clears it.
     */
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
