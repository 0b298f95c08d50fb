/*
 * Maps a form layout of ten id-tagged views and passes them to LoginFormBinding's constructor. The
 * views are an ImageView, two AppCompatTextViews, three TextInputEditTexts with their three
 * TextInputLayouts, and a LoadingButtonView. The root ConstraintLayout stays in this class. No
 * variable is observed, so the only state is the one dirty bit: invalidateAll sets it,
 * executeBindings clears it, and onFieldChange returns false for any id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.R;
import com.ixrivik.customeview.LoadingButtonView;

public class IntroBinding extends LoginFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the ten ids slots 1 to 10. Slot 0 is the root, so the array has 11 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_logo, 1);
        sViewsWithIds.put(R.id.intro_tv_header_name, 2);
        sViewsWithIds.put(R.id.intro_et_layout_firstname, 3);
        sViewsWithIds.put(R.id.intro_et_firstname, 4);
        sViewsWithIds.put(R.id.intro_et_layout_lastname, 5);
        sViewsWithIds.put(R.id.intro_et_lastname, 6);
        sViewsWithIds.put(R.id.intro_tv_overline_homebase, 7);
        sViewsWithIds.put(R.id.intro_et_layout_homebase, 8);
        sViewsWithIds.put(R.id.intro_et_homebase, 9);
        sViewsWithIds.put(R.id.intro_btn_continue, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IntroBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 11,
                        sIncludes, sViewsWithIds));
    }
    private IntroBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The argument order differs from the slot order: the button in slot 10 comes first, then
        // the edit texts in slots 4, 9 and 6, then their layouts in slots 3, 8 and 5. If a layout
        // id or the parent's parameter list changes, the map and these indices must change
        // together.
        super(bindingComponent, root, 0
            , (LoadingButtonView) bindings[10]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[9]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[8]
            , (TextInputLayout) bindings[5]
            , (ImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root is kept here. Its binding tag is cleared after mapping, like the other
        // mapped views.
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
            // Bit 0 is the only flag, so hasPendingBindings is true from here until
            // executeBindings clears it.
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
