/*
 * Binds a layout rooted at a MaterialCardView. mapBindings finds the card at slot 0 and four id
 * views at slots 1 to 4. The private constructor hands the three images and the
 * CircularProgressIndicator to ThreeImageProgressBinding. Nothing is bound from data:
 * invalidateAll sets the dirty flag, executeBindings clears it, and onFieldChange ignores every
 * change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixrivik.R;

public class PhotoAddItemBinding extends ThreeImageProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final MaterialCardView mCardView;
    private long mDirtyFlags = -1L;

    public PhotoAddItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Five slots: the card root plus the four ids in sViewsWithIds.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private PhotoAddItemBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The parent receives the views in the order icRemove (slot 3), ivAdd (slot 1), ivPhoto
        // (slot 2), then loadingIndicator (slot 4). So the parent's parameter order, not the id
        // table, decides which view goes where.
        super(component, root, 0, (ImageView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[2], (CircularProgressIndicator) bindings[4]);
        this.mCardView = (MaterialCardView) bindings[0];
        // Clears the tag that mapBindings read, before setRootTag attaches this binding to the
        // root.
        this.mCardView.setTag((Object) null);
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
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAdd, 1);
        sViewsWithIds.put(R.id.ivPhoto, 2);
        sViewsWithIds.put(R.id.icRemove, 3);
        sViewsWithIds.put(R.id.loadingIndicator, 4);
    }
}
