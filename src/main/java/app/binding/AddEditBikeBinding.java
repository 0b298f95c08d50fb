/*
 * Binds the add/edit bike form: the layout's 22 tagged or id-carrying views are mapped into an
 * array, handed to LoadingFormBinding, and four included photo layouts are linked as child
 * bindings. The four children are also observed as local fields 0 to 3. A whole-object change in
 * one of them sets its own dirty bit, which makes this binding report pending work. dirtyFlags is
 * shared by all methods under the object's lock. executeBindings clears the flags and then runs
 * each child's pending bindings, since this binding sets no view values itself.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.LoadingButtonView;

public class AddEditBikeBinding extends LoadingFormBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(22);
        // The view in slot 1 contains four includes of the same photo layout, placed in slots 2 to
        // 5 in that order. The three arrays must stay the same length and aligned by position.
        sIncludes.setIncludes(1
                , new String[] {"inc_bike_additional_photo", "inc_bike_additional_photo", "inc_bike_additional_photo", "inc_bike_additional_photo"}
                ,new int[] {2, 3, 4, 5}
                ,new int[] {R.layout.inc_bike_additional_photo, R.layout.inc_bike_additional_photo, R.layout.inc_bike_additional_photo, R.layout.inc_bike_additional_photo});
        // Views found by id fill slots 6 to 21, each used once. These indices must match the casts
        // in the private constructor, or a view would be cast to the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_edits_bike_btn_cancel, 6);
        sViewsWithIds.put(R.id.add_edit_bike_btn_save, 7);
        sViewsWithIds.put(R.id.add_edit_bike_iv_cover, 8);
        sViewsWithIds.put(R.id.add_edit_bike_et_layout_manufacturer, 9);
        sViewsWithIds.put(R.id.add_edit_bike_et_manufacturer, 10);
        sViewsWithIds.put(R.id.add_edit_bike_et_layout_model, 11);
        sViewsWithIds.put(R.id.add_edit_bike_et_model, 12);
        sViewsWithIds.put(R.id.add_edit_bike_et_layout_nickname, 13);
        sViewsWithIds.put(R.id.add_edit_bike_et_nickname, 14);
        sViewsWithIds.put(R.id.add_edit_bike_et_layout_build_year, 15);
        sViewsWithIds.put(R.id.add_edit_bike_et_build_year, 16);
        sViewsWithIds.put(R.id.add_edit_bike_et_layout_engine_power, 17);
        sViewsWithIds.put(R.id.add_edit_bike_et_engine_power, 18);
        sViewsWithIds.put(R.id.tvServiceHeader, 19);
        sViewsWithIds.put(R.id.add_edit_bike_et_layout_next_service, 20);
        sViewsWithIds.put(R.id.add_edit_bike_et_next_service, 21);
    }

    // region Fields
    private final LinearLayout rootLayout3;
    /**
     * The initial value -1 sets every bit, so a new binding counts as pending until the first
     * executeBindings. Bits 0 to 3 track the four photo children, and bit 4 (value 16) marks a
     * full invalidation.
     */
    private long dirtyFlags = -1;
    // endregion

    public AddEditBikeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns 22 entries indexed by the slots
        // above; the private constructor unpacks them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AddEditBikeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 is the number of observed local fields, one per photo child. The
        // arguments follow the superclass parameter order, not slot order: slot 7, the save
        // button, comes first as a LoadingButtonView, and slot 6, the cancel button, comes second
        // to last.
        super(bindingComponent, root, 4
                , (LoadingButtonView) bindings[7]
                , (TextInputEditText) bindings[16]
                , (TextInputEditText) bindings[18]
                , (TextInputLayout) bindings[15]
                , (TextInputLayout) bindings[17]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[20]
                , (TextInputLayout) bindings[13]
                , (TextInputEditText) bindings[10]
                , (TextInputEditText) bindings[12]
                , (TextInputEditText) bindings[21]
                , (TextInputEditText) bindings[14]
                , (AppCompatImageView) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (ThreeImageProgressBinding) bindings[2]
                , (ThreeImageProgressBinding) bindings[3]
                , (ThreeImageProgressBinding) bindings[4]
                , (ThreeImageProgressBinding) bindings[5]
                , (MaterialButton) bindings[6]
                , (MaterialTextView) bindings[19]
        );
        // addEditBikeLlMorePhotos here is the container from slot 1 set by the superclass; rootLayout3 is the
        // real root at slot 0.
        this.addEditBikeLlMorePhotos.setTag(null);
        // Marking each child as contained routes that child's rebind requests through this
        // binding.
        setContainedBinding(this.addEditBikePhoto1);
        setContainedBinding(this.addEditBikePhoto2);
        setContainedBinding(this.addEditBikePhoto3);
        setContainedBinding(this.addEditBikePhoto4);
        this.rootLayout3 = (LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (addEditBikePhoto1.hasPendingBindings()) {
            return true;
        }
        if (addEditBikePhoto2.hasPendingBindings()) {
            return true;
        }
        if (addEditBikePhoto3.hasPendingBindings()) {
            return true;
        }
        if (addEditBikePhoto4.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any child bits already set are dropped. The calls that
            // follow still invalidate each child directly.
            dirtyFlags = 16;
        }
        addEditBikePhoto1.invalidateAll();
        addEditBikePhoto2.invalidateAll();
        addEditBikePhoto3.invalidateAll();
        addEditBikePhoto4.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index a child was registered under. Any id outside 0 to 3 returns
        // false, which tells ViewDataBinding not to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAdditionalPhoto1((ThreeImageProgressBinding) object, fieldId);
            case 1 :
                return onChangeAdditionalPhoto2((ThreeImageProgressBinding) object, fieldId);
            case 2 :
                return onChangeAdditionalPhoto3((ThreeImageProgressBinding) object, fieldId);
            case 3 :
                return onChangeAdditionalPhoto4((ThreeImageProgressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdditionalPhoto1(ThreeImageProgressBinding AdditionalPhoto, int fieldId) {
        // Only field id 0, which data binding uses for a change to the whole object, marks this
        // binding dirty. For example, such a change in the first child ORs in 0x1, so flags of 0
        // become 1 and hasPendingBindings returns true. Any other field id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAdditionalPhoto2(ThreeImageProgressBinding AdditionalPhoto, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAdditionalPhoto3(ThreeImageProgressBinding AdditionalPhoto, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAdditionalPhoto4(ThreeImageProgressBinding AdditionalPhoto, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read. Whichever bit was set, all four children
            // get the chance to run their own pending bindings, in photo order.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.addEditBikePhoto1);
        ViewDataBinding.executeBindingsOn(this.addEditBikePhoto2);
        ViewDataBinding.executeBindingsOn(this.addEditBikePhoto3);
        ViewDataBinding.executeBindingsOn(this.addEditBikePhoto4);
    }

}
