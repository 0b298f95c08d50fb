/*
 * Binds a layout that holds one EditText for a report message. mapBindings finds the EditText by
 * id and passes it to EditTextBinding, and the LinearLayoutCompat root is kept here. With no
 * observables, executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.ixrivik.R;

public class ReportPostingBinding extends EditTextBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The message field takes slot 1, after the root in slot 0.
        sViewsWithIds.put( R.id.report_posting_message,1 );
    }

    private final LinearLayoutCompat rootLayout;

    /**
     * -1 keeps the binding pending until the first pass zeroes it.
     */
    private long mDirtyFlags = -1L;


    public ReportPostingBinding(DataBindingComponent key  , View roots) {
        // Size 2 is the root plus the message field.
        this(key , roots , mapBindings(key , roots ,  2 , sIncludes  , sViewsWithIds));
    }

    private  ReportPostingBinding(DataBindingComponent key  , View roots  , Object[] bindings) {
        // The 0 declares no local observables, which matches onFieldChange always returning false.
        super(key , roots  , 0 , (EditText) bindings[1]);
        rootLayout = (LinearLayoutCompat) bindings[0];
        rootLayout.setTag( null );
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending, because the pass reads no bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
