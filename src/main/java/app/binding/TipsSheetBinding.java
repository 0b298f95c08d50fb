/*
 * Concrete binding on top of DetailScreenBinding for a tips sheet. It holds a background image,
 * five cards with their text views, a header, an info text, a divider, and go and close buttons.
 * mapBindings fills an eighteen-slot array, and the private constructor casts every slot, root
 * included, and passes all eighteen views to the superclass. No expressions are bound, so
 * invalidateAll sets the dirty flag and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public class TipsSheetBinding extends DetailScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids fill slots 1 to 17; slot 0 is the root ConstraintLayout, so mapBindings is
     * asked for 18 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.introSheet, 1);
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.cardViewMain, 3);
        sViewsWithIds.put(R.id.textViewFellBehind, 4);
        sViewsWithIds.put(R.id.cardViewBreak, 5);
        sViewsWithIds.put(R.id.textViewBreak, 6);
        sViewsWithIds.put(R.id.cardViewWatchOut, 7);
        sViewsWithIds.put(R.id.textViewWatchOut, 8);
        sViewsWithIds.put(R.id.textViewHeader, 9);
        sViewsWithIds.put(R.id.cardViewFuel, 10);
        sViewsWithIds.put(R.id.textViewFuel, 11);
        sViewsWithIds.put(R.id.cardViewFollow, 12);
        sViewsWithIds.put(R.id.textViewFollow, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.textViewInfo, 15);
        sViewsWithIds.put(R.id.buttonGo, 16);
        sViewsWithIds.put(R.id.buttonClose, 17);
    }

    /**
     * The value -1 marks the binding as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public TipsSheetBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TipsSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No private root field is kept here; slot 0 goes up with the other views, just after the
        // introSheet layout (slot 1). The casts follow parameter order, not slot order; for
        // example, the close button (17) comes before the go button (16).
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            );
        // Clears the tag on bottomLayout, a superclass field, before setRootTag stores this
        // binding on the root.
        this.bottomLayout.setTag(null);
        setRootTag(root);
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
