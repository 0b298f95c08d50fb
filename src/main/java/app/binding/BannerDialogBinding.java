/*
 * Binds a banner dialog layout whose views are all static. Six views are found by id and passed to
 * BottomCardoConnectBinding, and no variables are tracked, so executeBindings only clears the
 * dirty flags. With zero observed local fields, onFieldChange always answers false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class BannerDialogBinding extends BottomCardoConnectBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These are slots 1 to 6. Slot 0 is the root LinearLayout, which is why mapBindings is
        // asked for 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.logoCard, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.downloadButton, 5);
        sViewsWithIds.put(R.id.closeText, 6);
    }

    // region Fields
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;
    // endregion

    public BannerDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BannerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order, which differs from slot order.
        // Each cast index must keep matching the id mapped to it above.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (MaterialTextView) bindings[6]
                , (MaterialTextView) bindings[4]
                , (MaterialButton) bindings[5]
                , (MaterialCardView) bindings[2]
                , (MaterialTextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, since nothing else can mark this binding dirty. It keeps
            // hasPendingBindings returning true until the next executeBindings.
            dirtyFlags = 1;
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
            this.dirtyFlags = 0;
        }
    }

}
