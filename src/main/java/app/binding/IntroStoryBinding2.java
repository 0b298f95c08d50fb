/*
 * Maps the views of an intro story screen onto TermsOnboardingBinding. The layout holds a pager, a
 * touch overlay, three progress indicators and three login buttons. mapBindings fills twelve slots
 * from the view tree using the id table, and the private constructor passes slots 1 to 11 to the
 * superclass in its parameter order. Nothing is bound, so executeBindings only clears the pending
 * flag set at construction.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class IntroStoryBinding2 extends TermsOnboardingBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 11 are used and slot 0 is the root; a new id takes slot 12 and needs a larger
        // array size.
        sViewsWithIds.put(R.id.introStoryPager, 1);
        sViewsWithIds.put(R.id.introStoryTouchOverlay, 2);
        sViewsWithIds.put(R.id.introStoryProgressContainer, 3);
        sViewsWithIds.put(R.id.introStoryProgressOne, 4);
        sViewsWithIds.put(R.id.introStoryProgressTwo, 5);
        sViewsWithIds.put(R.id.introStoryProgressThree, 6);
        sViewsWithIds.put(R.id.introContinueOptions, 7);
        sViewsWithIds.put(R.id.intro_btn_login_google, 8);
        sViewsWithIds.put(R.id.intro_btn_login_email, 9);
        sViewsWithIds.put(R.id.intro_btn_login_facebook, 10);
        sViewsWithIds.put(R.id.intro_tv_terms_conditions, 11);
    }

    private long mDirtyFlags = -1L;

    public IntroStoryBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 12 = root plus eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private IntroStoryBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass: the email, Facebook and Google buttons come as slots 9,
        // 10, 8, and the progress bars as 4, 6, 5, so the second and third indicators are passed
        // in swapped slot order relative to their numbering.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
                , (androidx.viewpager2.widget.ViewPager2) bindings[1]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[4]
                , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
                , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5]
                , (android.view.View) bindings[2]
                , (com.ixrivik.customeview.TermsServiceView) bindings[11]
        );
        // Slot 0 is the ConstraintLayout root; any other root type fails this cast.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Schedules a first pass; hasPendingBindings stays true until it completes.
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
            // Assigned, not OR-ed, since this is the only flag.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag; no view content is set here.
            mDirtyFlags = 0;
        }
    }
}
