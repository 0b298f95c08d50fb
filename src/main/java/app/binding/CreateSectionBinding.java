/*
 * Binds a layout with a root LinearLayout holding an app bar, a toolbar and a frame container. The
 * constructor maps those three views by id into an array, passes them to ToolbarAppBarBinding,
 * clears the root's tag and schedules a first rebind. The layout has no variables, so
 * executeBindings only resets the dirty flag and onFieldChange reports no changes.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.R;

public class CreateSectionBinding extends ToolbarAppBarBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes;
	static {
		viewIndexes = new SparseIntArray();
		// The slots used are 1 to 3, with the root in 0, so mapBindings gets an array size of 4.
		viewIndexes.put(R.id.appbar, 1);
		viewIndexes.put(R.id.toolbar, 2);
		viewIndexes.put(R.id.createSectionContainer, 3);
	}

	@NonNull
	private final LinearLayout rootLayout;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public CreateSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIndexes));
	}

	private CreateSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private CreateSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		// The parent takes the app bar, then the container, then the toolbar, so slot 3 comes
		// before slot 2 here.
		super(bindingComponent, root, interReqs, (AppBarLayout) bindings[1], (FrameLayout) bindings[3], (Toolbar) bindings[2]);
		this.rootLayout = (LinearLayout) bindings[0];
		// Clears the tag that mapBindings relied on to locate the root view.
		this.rootLayout.setTag(null);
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
			// Any nonzero value makes hasPendingBindings return true. executeBindings sets it back
			// to 0.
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
