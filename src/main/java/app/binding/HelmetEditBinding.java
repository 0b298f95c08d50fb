/*
 * Maps the views of a helmet edit form, with a linear-layout root, onto the fields of
 * FormScreenBinding. mapBindings fills a 13-slot array from the view tree using the static
 * id-to-slot table. The private constructor hands those slots to the superclass, cast to their
 * widget types. With no bound data, the dirty flag only tracks whether the rebind scheduled at
 * construction has run.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class HelmetEditBinding extends FormScreenBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 12 are taken; slot 0 stays reserved for the root, so any new id gets slot 13
        // and the array size must grow to match.
        sViewsWithIds.put(R.id.btnSave, 1);
        sViewsWithIds.put(R.id.helmetImagePlaceholder, 2);
        sViewsWithIds.put(R.id.helmetImage, 3);
        sViewsWithIds.put(R.id.helmetButtonFullFace, 4);
        sViewsWithIds.put(R.id.helmetButtonFlipUp, 5);
        sViewsWithIds.put(R.id.helmetButtonOpenFace, 6);
        sViewsWithIds.put(R.id.helmetButtonHalfHelmet, 7);
        sViewsWithIds.put(R.id.helmetButtonOffRoad, 8);
        sViewsWithIds.put(R.id.helmetButtonAdventure, 9);
        sViewsWithIds.put(R.id.etBrand, 10);
        sViewsWithIds.put(R.id.etModel, 11);
        sViewsWithIds.put(R.id.etYearOfPurchase, 12);
    }

    /**
     * All bits set at first, so the binding reports pending work until executeBindings runs once.
     */
    private long mDirtyFlags = -1L;

    public HelmetEditBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 13 = root slot 0 plus the twelve id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HelmetEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows FormScreenBinding's parameters: btnSave (slot 1), then the three text
        // fields (slots 10 to 12), then the six type buttons as slots 9, 5, 4, 7, 8, 6, then the
        // two images. Reordering these casts would hand the wrong view to a superclass field.
        super(bindingComponent, root, 0
                , (com.ixrivik.customeview.LoadingButtonView) bindings[1]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[11]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
        // Slot 0 is the layout root and must be a LinearLayout for this cast to succeed.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings is true until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the 0 passed to the superclass means no observable is ever
        // registered.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state only; no view is written.
            mDirtyFlags = 0;
        }
    }
}
