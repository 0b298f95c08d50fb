/*
 * Binds the profile share layout: a LinearLayout root holding a user icon, a user name, a QR code
 * image and a share link button. The public constructor gathers five view slots, and the private
 * one casts four of them for the superclass and keeps the root. Pending work is one dirty word
 * under the instance lock, set by invalidateAll and cleared by executeBindings, which changes no
 * view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

import binding.ProfileShareBase;
import com.ixrivik.customeview.RiserUserIcon;

public class ProfileShareBinding extends ProfileShareBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ProfileShareBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProfileShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the QR code image (slot 3) and the share button
        // (slot 4) come before the user icon (slot 1) and the name (slot 2).
        super(bindingComponent, root, 0, (ImageView) bindings[3], (MaterialButton) bindings[4], (RiserUserIcon) bindings[1], (MaterialTextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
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

    // Maps view ids to their index in the bindings array
    static {
        // Slot numbers must agree with the casts in the private constructor; mapping a view of
        // another type to slot 3 would fail the ImageView cast during construction.
        sViewsWithIds.put(R.id.userIcon, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.qrCode, 3);
        sViewsWithIds.put(R.id.shareLink, 4);
    }
}
