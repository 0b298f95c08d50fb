/*
 * Binds an intro screen layout with a ConstraintLayout root. mapBindings fills a five-slot array
 * from the view tree: slot 0 is the root and slots 1 to 4 are the views listed in viewIds. The
 * private constructor passes the button, the image and the two text views to the
 * ButtonTextsBinding base and keeps the root. With no variables or expressions, invalidateAll only
 * marks bit 0 dirty and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class IntroBinding4 extends ButtonTextsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.intro_iv_welcome_bg, 1);
        viewIds.put(R.id.intro_tv_header_name, 2);
        viewIds.put(R.id.intro_tv_info, 3);
        viewIds.put(R.id.intro_btn_allow, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    public IntroBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private IntroBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes its views in a different order from the slots. The button comes first
        // from slot 4, then the image from slot 1 and the texts from slots 2 and 3. Changing
        // either order means changing the casts to match.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind. Because executeBindings does no view work, its only effect
        // is that hasPendingBindings turns false after it runs.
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
    public boolean setVariable(int variableId, Object variable) {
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
