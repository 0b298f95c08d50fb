/*
 * Binds the posting report layout: a root LinearLayoutCompat holding four report buttons that are
 * found by id and passed to FourButtonBinding. No data is bound. The dirty flags start with every
 * bit set, invalidateAll sets bit 0, and executeBindings only clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class PostingReportBinding extends FourButtonBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.posting_report_btn_inappropriate, 1);
        sViewsWithIds.put(R.id.posting_report_btn_spam, 2);
        sViewsWithIds.put(R.id.posting_report_btn_sexual_harassment, 3);
        sViewsWithIds.put(R.id.posting_report_btn_other, 4);
    }

    // region Fields
    private final LinearLayoutCompat buttonsLayout;
    private long dirtyFlags = -1;
    // endregion

    public PostingReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PostingReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // FourButtonBinding takes the buttons in the order inappropriate, other, sexual
        // harassment, spam, which is slots 1, 4, 3, 2. Changing the slot numbers above requires
        // matching changes to these casts.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[3]
                , (MaterialButton) bindings[2]
        );
        // Slot 0 is the root, found by its tag rather than by an id.
        this.buttonsLayout = (LinearLayoutCompat) bindings[0];
        this.buttonsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since this binding observes no local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
