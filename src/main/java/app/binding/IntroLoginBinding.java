/*
 * Binds the intro login layout: mapBindings collects the root and eight id-keyed views into a
 * 9-slot array, and the private constructor hands them to the superclass. The views run from the
 * header and the email and password fields to the forgot-password text, the sign-up button and the
 * terms text. This class keeps no private root field of its own; slot 0 goes to the superclass as
 * a LinearLayout. The dirty flag, guarded by the instance lock, is set by invalidateAll and
 * cleared by executeBindings, which binds nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.R;

public class IntroLoginBinding extends TwoFieldFormBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.introHeader, 1);
        sViewsWithIds.put(R.id.introLoginEmailLayout, 2);
        sViewsWithIds.put(R.id.introLoginEmail, 3);
        sViewsWithIds.put(R.id.introLoginPasswordLayout, 4);
        sViewsWithIds.put(R.id.introLoginPassword, 5);
        sViewsWithIds.put(R.id.introLoginForgotPassword, 6);
        sViewsWithIds.put(R.id.introLoginSignUp, 7);
        sViewsWithIds.put(R.id.introLoginTermsFirst, 8);
    }
    private long mDirtyFlags = -1L;

    public IntroLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the eight mapped ids plus the root; the array must reach the highest
        // index used here, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IntroLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Pairing follows the superclass parameters, so slot 0 sits seventh and slots 3 and 2 come
        // before their layouts, against id order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[2]
            , (TextView) bindings[6]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (MaterialButton) bindings[7]
            , (TextView) bindings[8]
            );
        // The root layout is held by the base binding
        this.buttonContainer.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so the first rebind request finds a fully wired binding.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
