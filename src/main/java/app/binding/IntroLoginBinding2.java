/*
 * Binds a login intro layout with a logo, close icon, header, email field and continue button,
 * none of them tied to data. The constructor maps six id-tagged views plus the root, hands them to
 * LoginFormBinding5 in that class's parameter order, and requests one bind pass. executeBindings
 * only clears the pending bit, and no field change is ever accepted.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class IntroLoginBinding2 extends LoginFormBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These numbers fix the array indexes. The constructor passes slot 6, the continue button,
        // first and slot 3 last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_logo, 1);
        sViewsWithIds.put(R.id.intro_iv_close, 2);
        sViewsWithIds.put(R.id.intro_tv_header_login, 3);
        sViewsWithIds.put(R.id.intro_et_layout_email, 4);
        sViewsWithIds.put(R.id.intro_et_email, 5);
        sViewsWithIds.put(R.id.introBtnContinue, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public IntroLoginBinding2(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IntroLoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixrivik.customeview.LoadingButtonView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under, so the
            // 64-bit value is never seen half-written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no expressions; it only marks that a
                // pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
}
