/*
 * Binds an intro story layout that has no binding variables. The constructor uses mapBindings to
 * find the root ConstraintLayout and four id-tagged views. It hands the background, foreground,
 * headline and guideline to ImageTextGuidelineBinding and keeps the root itself. Rebinding only
 * resets mDirtyFlags, which each dirty-flag method reads or writes under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IntroStoryBinding extends ImageTextGuidelineBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs each view id with its array slot. The root is read from slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.introStoryBackground, 1);
        sViewsWithIds.put(com.ixrivik.R.id.introStoryTextGuideline, 2);
        sViewsWithIds.put(com.ixrivik.R.id.introStoryForeground, 3);
        sViewsWithIds.put(com.ixrivik.R.id.introStoryHeadline, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IntroStoryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array length: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IntroStoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order 1, 3, 4, 2 follows the superclass parameters: background image,
        // foreground image, headline text, guideline. The two ImageView casts would still compile
        // if exchanged.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        this.rootLayout =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that the binding layout put on the root after mapBindings has read it.
        // setRootTag then ties the root to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 alone replaces the all-ones starting value and marks the layout as
                // pending. requestRebind then schedules executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
