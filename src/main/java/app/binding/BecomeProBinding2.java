/*
 * Binds a layout made of one BecomeProView at its root, with no variables. The constructor maps
 * that single view into slot 0, passes it to BecomeProBinding and schedules a first rebind.
 * executeBindings sets no view properties and only clears the dirty flag, and onFieldChange
 * returns false for every field.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixrivik.customeview.BecomeProView;

public class BecomeProBinding2 extends BecomeProBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes = null;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public BecomeProBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// With viewIndexes null, no view is looked up by id. The one-slot array holds just the
		// root.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIndexes));
	}

	private BecomeProBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private BecomeProBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		// The root view is itself the BecomeProView, so the parent's becomeProView field and the
		// root are the same object.
		super(bindingComponent, root, interReqs, (BecomeProView) bindings[0]);
		// Clears the tag that mapBindings used to locate the root.
		this.becomeProView.setTag(null);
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
			// A single bit is enough because executeBindings has nothing to compute and only
			// resets the flag.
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
