/*
 * Wires a RelativeLayout screen that embeds three included sub-layouts (a TwoFieldFormBinding, a
 * NewsletterFormBinding and a ContainerBinding) plus eight views found by id. The included
 * bindings are registered as child bindings and as observed fields 0 to 2. A whole-binding change
 * in one of them sets that child's own dirty bit, and invalidateAll sets bit 0x8 and also
 * invalidates every child. This binding has no expressions of its own, so executeBindings only
 * clears its flags and has each child run its pending pass.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class ConversionIntroBinding extends ProfileBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        // Twelve slots in all; the layouts included under the root (index 0) take slots 1 to 3 in
        // the order of their names, so login lands in 1, sign-up in 2 and loading in 3.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(0,
            new String[] {"activity_intro_login_inc", "activity_intro_sign_up_inc", "activity_intro_loading_inc"},
            new int[] {1, 2, 3},
            new int[] {R.layout.activity_intro_login_inc,
                            R.layout.activity_intro_sign_up_inc,
                            R.layout.activity_intro_loading_inc});
    }
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by tag take slots 4 to 11; none of them has a bound
        // expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conversionExplanation, 4);
        sViewsWithIds.put(R.id.conversionIcon, 5);
        sViewsWithIds.put(R.id.conversionHeader, 6);
        sViewsWithIds.put(R.id.conversionInfo, 7);
        sViewsWithIds.put(R.id.conversionInfo2, 8);
        sViewsWithIds.put(R.id.conversionRegister, 9);
        sViewsWithIds.put(R.id.conversionCancel, 10);
        sViewsWithIds.put(R.id.introCloseView, 11);
    }

    private long mDirtyFlags = -1L;

    public ConversionIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, sViewsWithIds));
    }
    private ConversionIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves one observed field per included binding, matching localFieldId 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (ContainerBinding) bindings[3]
            , (TwoFieldFormBinding) bindings[1]
            , (NewsletterFormBinding) bindings[2]
            );
        this.rootLayout.setTag(null);
        // Registers each included binding as a child of this one, so the child's rebind requests
        // go through this binding.
        setContainedBinding(this.sectionOne);
        setContainedBinding(this.sectionTwo);
        setContainedBinding(this.sectionThree);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is pending while this binding or any included binding still holds dirty flags.
        if (sectionTwo.hasPendingBindings()) {
            return true;
        }
        if (sectionThree.hasPendingBindings()) {
            return true;
        }
        if (sectionOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit and sits above the per-child bits 0x1, 0x2 and
                // 0x4.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated as well, because executeBindings only runs the child passes and
        // pushes no values into them.
        sectionTwo.invalidateAll();
        sectionThree.invalidateAll();
        sectionOne.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the login form, 1 the sign-up form and 2 the loading container, each
                // with its own dirty bit.
                return onLoginChanged(((TwoFieldFormBinding) object), fieldId);
            case 1 :
                return onSignUpChanged(((NewsletterFormBinding) object), fieldId);
            case 2 :
                return onLoadingChanged(((ContainerBinding) object), fieldId);
        }
        return false;
    }
    // 0 stands for any change of the included binding
    private boolean onLoginChanged(TwoFieldFormBinding Login, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSignUpChanged(NewsletterFormBinding SignUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(ContainerBinding Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read because no view here depends on them; each
            // child decides its own work.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending pass inside this binding's pass.
        executeBindingsOn(sectionTwo);
        executeBindingsOn(sectionThree);
        executeBindingsOn(sectionOne);
    }
}
