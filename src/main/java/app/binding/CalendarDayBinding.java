/*
 * Binds a calendar day layout that has no variables. mapBindings locates the background view and
 * the day text and hands them to the parent type. The class keeps only a dirty flag, and its
 * binding pass does nothing but clear that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class CalendarDayBinding extends CalendarDayLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the index the view takes in the array mapBindings returns. Index 0 is the
        // root, so the array needs three slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.calendarDayText, 2);
    }

    private final ConstraintLayout root;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to a single bit.
     */
    private long mDirtyFlags = -1;

    public CalendarDayBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CalendarDayBinding(DataBindingComponent
                                       bindingComponent, View root, Object[] bindings) {
        // Passes zero as the count of observed objects, which matches onFieldChange rejecting
        // every change.
        super(bindingComponent, root, 0,

                (View) bindings[1], (TextView) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables here, so every id is rejected with false.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the pass only clears the pending flag;
            // after that hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
