/*
 * Binds a layout whose root is a single FrameLayout and which has no variables. The constructor
 * maps that root into slot 0, passes it to SingleFrameBinding as frame, clears its mapping tag and
 * schedules a first rebind. executeBindings only resets the dirty flag, and onFieldChange reports
 * no changes.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class SingleFrameBinding2 extends SingleFrameBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes = null;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public SingleFrameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// viewIndexes is null and the array holds one slot, so the only view mapped is the root.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIndexes));
	}

	private SingleFrameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private SingleFrameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		super(bindingComponent, root, interReqs, (FrameLayout) bindings[0]);
		// frame is the root itself, and this clears the tag that mapBindings used to find it.
		this.frame.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Gives hasPendingBindings a nonzero value until the first executeBindings pass sets
			// it to 0.
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

}
