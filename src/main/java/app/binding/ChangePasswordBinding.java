/*
 * Binds a change-password screen. mapBindings finds the app bar, the toolbar and the two password
 * fields by id, and the parent type receives them. One observed slot is reserved; a change
 * reported through it sets a dirty bit, but the binding pass has no expressions and just clears
 * the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.R;
import com.ixrivik.ui.settings.SettingsViewModel;

public class ChangePasswordBinding extends ToolbarEditTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are indexes into the five-slot result of mapBindings, and the constructor
        // casts each index to its view type. For example, index 3 becomes the first EditText and
        // index 4 the confirmation field.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.new_pwd, 3);
        sViewsWithIds.put(R.id.new_pwd_confirm, 4);
    }

    private final LinearLayout root;
    private long mDirtyFlags = -1;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChangePasswordBinding(DataBindingComponent
                                          bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, which onFieldChange handles as index 0.
        super(bindingComponent, root, 1,

                (AppBarLayout) bindings[1], (EditText) bindings[3], (EditText) bindings[4],
                (Toolbar) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means everything is invalid, while bit 0x1 belongs to the object in slot 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists, so any other index falls through to false.
                return onChangePassword(((SettingsViewModel) object), fieldId);
        }
        return false;
    }

    private boolean onChangePassword(SettingsViewModel password, int fieldId) {
        // fieldId 0 means the whole object changed. Other property ids are not observed, so they
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
