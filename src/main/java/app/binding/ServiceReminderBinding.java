/*
 * Binds a single-root form layout with a LoadingButtonView, three TextInputEditText fields and a
 * header text, handing them to LoginFormBinding2. Views are found through the id-to-slot table.
 * The dirty-flag methods follow the same cycle as the other concrete bindings: -1 at start, 1
 * after invalidateAll, and 0 once executeBindings runs, which binds no data.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class ServiceReminderBinding extends LoginFormBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnSave, 1);
        sViewsWithIds.put(R.id.etDate, 2);
        sViewsWithIds.put(R.id.etNote, 3);
        sViewsWithIds.put(R.id.tvNextServiceHeader, 4);
        sViewsWithIds.put(R.id.etNextService, 5);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ServiceReminderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root LinearLayout at slot 0 and the five ids above at slots 1 to 5.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ServiceReminderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. After the button in
        // slot 1 and etDate in slot 2 comes etNextService from slot 5, then etNote from slot 3,
        // then the header from slot 4. Reordering these casts would give fields the wrong views.
        super(bindingComponent, root, 0
            , (com.ixrivik.customeview.LoadingButtonView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // Slot 0 holds the root even though it has no id entry. Its tag is cleared once mapping
        // has found it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so resetting the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
}
