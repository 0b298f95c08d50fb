/*
 * Binds an intro page with skip, add-bike and continue buttons, an image, a header, info text and
 * a progress indicator. All seven views are found by id through mapBindings and handed to the
 * parent type. No variables or observers exist, so binding passes only clear the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;
import com.ixrivik.customeview.IntroProgressIndicatorView;

public class IntroBinding6 extends ProgressButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the view's index in the eight-slot result of mapBindings, with slot 0
        // being the root. The constructor's casts depend on these indexes; for example, 7 is cast
        // to the progress indicator.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_btn_skip, 1);
        sViewsWithIds.put(R.id.intro_iv_bike, 2);
        sViewsWithIds.put(R.id.intro_tv_header, 3);
        sViewsWithIds.put(R.id.intro_tv_info, 4);
        sViewsWithIds.put(R.id.intro_btn_add_bike, 5);
        sViewsWithIds.put(R.id.intro_btn_continue, 6);
        sViewsWithIds.put(R.id.intro_intro_progress_indicator, 7);
    }

    private final ConstraintLayout root;
    private long mDirtyFlags = -1;

    public IntroBinding6(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private IntroBinding6(DataBindingComponent
                                  bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not index order: 5, 6, 1, 7, 2, 3, 4.
        super(bindingComponent, root, 0,

                (MaterialButton) bindings[5], (MaterialButton) bindings[6], (MaterialButton) bindings[1],
                (IntroProgressIndicatorView) bindings[7], (ImageView) bindings[2], (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[4]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets the single pending bit and requests a rebind, so executeBindings runs once for the
        // new layout.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is registered, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
