/*
 * Concrete binding for a follow-picker row: the constructor finds the user icon, name text and
 * checkbox under the root by view id and hands them to CheckableUserBinding. Its only state is a
 * single dirty flag, which invalidateAll sets and executeBindings clears. Because no views are
 * updated in executeBindings and field changes are ignored, every update to the row's views comes
 * from the code that uses this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

public class FollowPickerItemBinding extends CheckableUserBinding {

	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	private static final SparseIntArray VIEW_IDS;

	static {
		INCLUDES = null;
		VIEW_IDS = new SparseIntArray();
		// Each value is the slot in the bindings array where mapBindings puts that view; slot 0 is
		// the root layout, so mapBindings is asked for 4 slots.
		VIEW_IDS.put(R.id.followPickerUserIcon, 1);
		VIEW_IDS.put(R.id.followPickerTvName, 2);
		VIEW_IDS.put(R.id.followPickerCheckbox, 3);
	}

	private final ConstraintLayout rootLayout;
	private long dirtyFlags;

	public FollowPickerItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
	}

	private FollowPickerItemBinding(DataBindingComponent bindingComponent, View root,
		Object[] bindings) {
		super(bindingComponent, root, 0, (MaterialCheckBox) bindings[3], (MaterialTextView) bindings[2],
			(RiserUserIcon) bindings[1]);
		// Starts with every bit set; invalidateAll below then replaces it with 1.
		this.dirtyFlags = -1;
		this.rootLayout = (ConstraintLayout) bindings[0];
		// Clears the root layout's tag; setRootTag then records this binding on root.
		this.rootLayout.setTag(null);
		this.setRootTag(root);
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
		synchronized (this) {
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
		synchronized (this) {
			dirtyFlags = 0;
		}
	}
}
