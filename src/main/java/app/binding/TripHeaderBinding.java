/*
 * Concrete binding on top of LoadingBinding2, built from an array of root views rather than one
 * root. It holds a header text inside a header layout, a loading indicator and a set-homebase
 * button, with a MaterialCardView in slot 0. mapBindings walks every root into a five-slot array;
 * roots[0] becomes the binding's root, and setRootTag tags all of them. Nothing is data-bound, so
 * invalidateAll and executeBindings only set and clear one dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public class TripHeaderBinding extends LoadingBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.loadingIndicator, 3);
        sViewsWithIds.put(R.id.setHomebase, 4);
    }

    @NonNull
    private final com.google.android.material.card.MaterialCardView mR0;

    private long mDirtyFlags = -1L;
    /**
     * An empty roots array throws ArrayIndexOutOfBoundsException at roots[0] in the private
     * constructor.
     */
    public TripHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private TripHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        // The card in slot 0 is kept privately and its tag cleared, while roots[0] is what the
        // superclass receives as its root.
        this.mR0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mR0.setTag(null);
        setRootTag(roots);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
