/*
 * Connects the views of a password login screen to LoadingFormBinding2. The seven ids map to slots
 * 1 to 7, and the constructor passes them up, cast to their widget types, in the superclass's
 * parameter order. No data is bound, so the dirty flag only tracks whether the scheduled rebind
 * has run.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class IntroLoginBinding4 extends LoadingFormBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here index the array mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.intro_iv_close, 1);
        sViewsWithIds.put(R.id.intro_logo, 2);
        sViewsWithIds.put(R.id.intro_tv_header_login, 3);
        sViewsWithIds.put(R.id.intro_et_layout_password, 4);
        sViewsWithIds.put(R.id.intro_et_password, 5);
        sViewsWithIds.put(R.id.introBtnContinue, 6);
        sViewsWithIds.put(R.id.intro_btn_forget_password, 7);
    }

    private long mDirtyFlags = -1L;

    public IntroLoginBinding4(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 8 slots cover the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private IntroLoginBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the superclass's, not slot order: the continue button (slot 6)
        // comes first and the close icon (slot 1) fifth.
        super(bindingComponent, root, 0
                , (com.ixrivik.customeview.LoadingButtonView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        // Slot 0 is the root and must stay a ConstraintLayout for this cast to succeed.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Attaches this binding to the root view before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there is nothing to bind beyond the pending-pass marker.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (0 passed to the superclass), so no field change is ever
        // handled.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Marks the pending pass as done without writing to any view.
            mDirtyFlags = 0;
        }
    }
}
