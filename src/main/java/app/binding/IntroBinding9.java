/*
 * Binds an intro screen with six buttons, a header text and a progress indicator. The public
 * constructor maps the inflated tree into nine slots by id, and the private one casts them and
 * passes them up. Because nothing is bound, a bind pass only clears the dirty flag that
 * construction and invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;
import com.ixrivik.customeview.IntroProgressIndicatorView;

public class IntroBinding9 extends IntroBinding8  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 8 come from these ids and slot 0 is the root, which is why the count below is 9.
     */
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.intro_btn_skip, 1);
        viewIdToIndex.put(R.id.intro_tv_header_name, 2);
        viewIdToIndex.put(R.id.intro_btn_connect_friends, 3);
        viewIdToIndex.put(R.id.intro_btn_find_routes, 4);
        viewIdToIndex.put(R.id.intro_btn_share_rides, 5);
        viewIdToIndex.put(R.id.intro_btn_organize_rides, 6);
        viewIdToIndex.put(R.id.intro_btn_continue, 7);
        viewIdToIndex.put(R.id.intro_intro_progress_indicator, 8);
    }
    // views
    private final ConstraintLayout rootLayout;

    public IntroBinding9(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdToIndex));
    }

    private IntroBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six arguments share MaterialButton, so the compiler cannot catch a swapped slot. The
        // order 3, 7, 4, 6, 5, 1 matches the superclass parameters.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[1]
            , (IntroProgressIndicatorView) bindings[8]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        synchronized (this) {
            // Clearing under the lock pairs with the locked read in hasPendingBindings.
            this.dirtyFlags = 0;
        }
    }
}
