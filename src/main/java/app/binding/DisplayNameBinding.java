/*
 * Shows the text of a RouteSummary in a single TextView that is itself the layout root.
 * setViewModel stores the summary and marks bit 1, invalidateAll marks bit 2, and executeBindings
 * copies the text whenever either bit is set. The summary is not registered for callbacks, so its
 * text is read again only after setViewModel or invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.route.Routes.RouteSummary;

public class DisplayNameBinding extends BaseViewModelBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1;
    private final TextView nameText;

    public DisplayNameBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, the root TextView; viewsWithIds is null because no other view needs an id
        // lookup.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private DisplayNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        nameText = (TextView) bindings[0];
        nameText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(RouteSummary viewModel) {
        // No updateRegistration call here, and the local field count is 0, so later changes inside
        // the summary do not mark bits.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RouteSummary viewModel = this.viewModel;
        String text = null;
        // 3 covers bit 1 (new model) and bit 2 (full refresh). With a null model the text stays
        // null, and null is what the adapter receives.
        long dirtyFlagsFor = dirtyFlags & 3;
        if (dirtyFlagsFor != 0 && viewModel != null) {
            text = viewModel.getText();
        }
        if (dirtyFlagsFor != 0) {
            TextBindingAdapter.setText(this.nameText, text);
        }
    }

    static {
        includes = null;
        viewsWithIds = null;
    }
}
