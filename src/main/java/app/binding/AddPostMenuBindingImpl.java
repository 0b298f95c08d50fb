/*
 * Collects a menu layout's header text and three option rows (posting, add bike, create getaway)
 * and hands them to the base binding. No model is bound. The only state is a dirty flag that marks
 * a pending pass, and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class AddPostMenuBindingImpl extends ThreeRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The ids map to slots 1 to 4, with slot 0 for the root, which is why mapBindings is given
        // 5.
        viewsWithIds.put(R.id.header_add, 1);
        viewsWithIds.put(R.id.create_option_posting, 2);
        viewsWithIds.put(R.id.create_option_add_bike, 3);
        viewsWithIds.put(R.id.create_option_create_getaway, 4);
    }

    public AddPostMenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includedLayouts, viewsWithIds));
    }
    private AddPostMenuBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Arguments follow the base constructor's order rather than slot order, so slots 3, 4, 2
        // and 1 are passed in that sequence.
        super(bindingComponent, view, 0
            , (LinearLayoutCompat) bindings[3]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayoutCompat) bindings[2]
            , (MaterialTextView) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has found the view.
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag here; it just keeps hasPendingBindings true until the next
            // pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen under one lock. A bit set by another thread therefore
            // lands either in this pass or in the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
