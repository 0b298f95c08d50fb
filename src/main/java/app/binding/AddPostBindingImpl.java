/*
 * Collects the views of an add-post layout (toolbar, post-now and add-photo buttons, loading
 * indicator, user icon and name, note field, image preview and remove-image button) and passes
 * them to the base binding's constructor. No model object is observed. The dirty flag only records
 * that a binding pass is due, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

public class AddPostBindingImpl extends ToolbarSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true until the first
     * executeBindings resets the flag to 0.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Keys are view ids and values are slots in the array that mapBindings fills. Slot 0 holds
        // the root, so the ids use slots 1 to 9 and the array is sized 10.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.add_post_btn_post_now, 2);
        viewsWithIds.put(R.id.add_post_loading_indicator, 3);
        viewsWithIds.put(R.id.add_post_user_icon, 4);
        viewsWithIds.put(R.id.add_post_user_name, 5);
        viewsWithIds.put(R.id.add_post_btn_add_photo, 6);
        viewsWithIds.put(R.id.add_post_et_note, 7);
        viewsWithIds.put(R.id.add_post_iv_preview, 8);
        viewsWithIds.put(R.id.add_post_iv_remove_image, 9);
    }

    public AddPostBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includedLayouts, viewsWithIds));
    }
    private AddPostBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The 0 tells the base class that no model fields are observed. Views are cast from their
        // slots in the base constructor's parameter order, so slot 6, the add-photo button, comes
        // first.
        super(bindingComponent, view, 0
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[2]
            , (EditText) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (CircularProgressIndicator) bindings[3]
            , (RiserUserIcon) bindings[4]
            , (MaterialTextView) bindings[5]
            , (Toolbar) bindings[1]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // The root tag ties this binding to its view, and invalidateAll then schedules the first
        // pass.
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // No observed fields exist, so every change is ignored and the false result asks for no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
