/*
 * Captures a note card made of a MaterialCardView root and five child views (a header background,
 * an icon, and date, header and note texts), and passes the child views to ListItemBinding. No
 * data flows through it: onFieldChange accepts no field and executeBindings only resets the dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class NoteItemBinding extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final MaterialCardView cardRoot;
    private long mDirtyFlags;

    public NoteItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // Six slots: slot 0 is the card root, and slots 1 to 5 come from the ids in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NoteItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments are ordered for the superclass, so slot 5 (tvNote) comes before slot 4
        // (tvNoteHeader). Swapping them would silently exchange the two text views, since both are
        // MaterialTextView.
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (ImageView) bindings[2],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[5],
                (MaterialTextView) bindings[4]
        );
        this.mDirtyFlags = -1;
        // The root card stays in this class, and its tag is cleared after mapBindings has used it.
        this.cardRoot = (MaterialCardView) bindings[0];
        this.cardRoot.setTag((Object) null);
        setRootTag(root);
        // Leaves dirty bit 1 set and requests a pass, which only clears it again.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to zero is the only effect of a pass.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        NoteItemBinding.sViewsWithIds.put(R.id.headerBackground, 1);
        NoteItemBinding.sViewsWithIds.put(R.id.ivIcon, 2);
        NoteItemBinding.sViewsWithIds.put(R.id.tvDate, 3);
        NoteItemBinding.sViewsWithIds.put(R.id.tvNoteHeader, 4);
        NoteItemBinding.sViewsWithIds.put(R.id.tvNote, 5);
    }
}
