/*
 * Concrete binding on top of TermsBinding for a login or sign-up layout: a background image, a
 * container of continue options, three login buttons and a terms-of-service view. The public
 * constructor has mapBindings fill a seven-slot array from the inflated root, and the private
 * constructor casts each slot and passes the views up. Nothing is data-bound, so invalidateAll
 * only sets the dirty flag and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public class LoginBinding extends TermsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 6; slot 0 is the root ConstraintLayout, which is why mapBindings is
     * asked for seven slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.introBgLoginSignup, 1);
        sViewsWithIds.put(R.id.introContinueOptions, 2);
        sViewsWithIds.put(R.id.intro_btn_login_email, 3);
        sViewsWithIds.put(R.id.intro_btn_login_google, 4);
        sViewsWithIds.put(R.id.intro_btn_login_facebook, 5);
        sViewsWithIds.put(R.id.intro_tv_terms_conditions, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mR0;

    private long mDirtyFlags = -1L;
    public LoginBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of id order: after the background (1) come the email button (3),
        // the facebook button (5), the google button (4), the options container (2) and the terms
        // view (6). Each cast must stay paired with its slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.ixrivik.customeview.TermsServiceView) bindings[6]
            );
        this.mR0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once the views are mapped; setRootTag then stores this binding on
        // the root.
        this.mR0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
