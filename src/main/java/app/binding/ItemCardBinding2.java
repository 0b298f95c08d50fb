/*
 * Binds an item card hosted in a material card view. mapBindings locates the icon, cover,
 * background, texts and add button by id for the parent type. With no variables, the binding only
 * tracks and clears a pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ItemCardBinding2 extends SheetContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These are indexes into the eight-slot array, with slot 0 being the card itself. The
        // constructor's casts must match them; for example, 7 is cast to the add button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivItemIcon, 1);
        sViewsWithIds.put(R.id.tvNoItemAddedInfo, 2);
        sViewsWithIds.put(R.id.ivItemCover, 3);
        sViewsWithIds.put(R.id.infoBackground, 4);
        sViewsWithIds.put(R.id.tvDescription, 5);
        sViewsWithIds.put(R.id.tvName, 6);
        sViewsWithIds.put(R.id.btnAdd, 7);
    }

    private final MaterialCardView card;
    /**
     * Holds -1 until invalidateAll replaces it with 0x1, so hasPendingBindings is true from
     * creation until the first pass.
     */
    private long dirtyFlags = -1;

    public ItemCardBinding2(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemCardBinding2(DataBindingComponent
                                     bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor: button, background, cover, icon, then the
        // description, name and info texts.
        super(bindingComponent, root, 0,

                (MaterialButton) bindings[7], (View) bindings[4], (ImageView) bindings[3],
                (ImageView) bindings[1], (MaterialTextView) bindings[5], (MaterialTextView) bindings[6],
                (MaterialTextView) bindings[2]
        );
        this.card = (MaterialCardView) bindings[0];
        // The card is slot 0, the root found by mapBindings. Its tag is cleared before setRootTag
        // stores this binding on the root view.
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
            // Resetting to zero is the entire pass.
            this.dirtyFlags = 0;
        }
    }
}
