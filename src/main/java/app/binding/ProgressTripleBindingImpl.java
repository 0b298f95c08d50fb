/*
 * Builds the three-view progress binding. mapBindings fills four slots: the root
 * LinearLayoutCompat at 0, and progress_one, progress_two and progress_three at 1 to 3. The
 * private constructor passes those views to ProgressTripleBinding. No data is bound: invalidateAll
 * marks the binding dirty and executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class ProgressTripleBindingImpl extends ProgressTripleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayoutCompat mRootLayout;
    private long mDirtyFlags = -1L;

    public ProgressTripleBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // The count of four covers slot 0 for the root and the highest table index, 3.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private ProgressTripleBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The parent takes the views as one, three, two, so the slots go in as 1, 3, 2. For
        // example, progress_three is slot 3 and lands in progressThree.
        super(component, root, 0, (View) bindings[1], (View) bindings[3], (View) bindings[2]);
        this.mRootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings read from the root.
        this.mRootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_one, 1);
        sViewsWithIds.put(R.id.progress_two, 2);
        sViewsWithIds.put(R.id.progress_three, 3);
    }
}
