/*
 * Builds a row binding from an inflated tree. mapBindings fills five slots: the root
 * LinearLayoutCompat at 0, and the rank, userIcon, userName and value ids at 1 to 4. The private
 * constructor passes the four views to RankRowBinding. No data is bound: setVariable accepts every
 * id without storing it, onFieldChange ignores changes, and executeBindings only clears the flag
 * set by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

public class RankRowBindingImpl extends RankRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayoutCompat mRootLayout;
    private long mDirtyFlags = -1L;

    public RankRowBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // Five slots: the root plus the four ids in sViewsWithIds. For example, R.id.rank goes to
        // slot 1, which becomes rankText.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private RankRowBindingImpl(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 4 is the id value and slot 3 userName; they fill valueText and userNameText in
        // that order; the mapping follows this code.
        super(component, root, 0, (MaterialTextView) bindings[1], (RiserUserIcon) bindings[2], (MaterialTextView) bindings[4], (MaterialTextView) bindings[3]);
        this.mRootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the root's tag once mapBindings has read it. setRootTag then attaches this
        // binding to the root view.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variableId as set, even though nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag. No view is written, so a rebind leaves the row's views as they
            // are.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rank, 1);
        sViewsWithIds.put(R.id.userIcon, 2);
        sViewsWithIds.put(R.id.userName, 3);
        sViewsWithIds.put(R.id.value, 4);
    }
}
