/*
 * Binds a counter layout with no variables. It finds the root ConstraintLayout and three id-mapped
 * children: a ticker and two text views. Unlike most bindings, the root is passed to the
 * superclass as its container view instead of being kept in a local field. The binding pass only
 * clears a dirty flag that invalidateAll sets. Nothing is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.robinhood.ticker.TickerView;

public class TickerCountBinding extends AbstractTickerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ticker, description and hint occupy slots 1 to 3. Slot 0 is the root, giving four entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ticker, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.countChangeHint, 3);
    }

    private long mDirtyFlags = -1L;

    public TickerCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TickerCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Slot 0, the root, is passed as the third argument and becomes the
        // superclass's container, which is then untagged below.
        super(bindingComponent, root, 0
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TickerView) bindings[1]
        );
        this.container.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a pass that only resets it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
