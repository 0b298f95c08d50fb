/*
 * Binds a layout with a root ConstraintLayout and three child views, and sets up no variables. The
 * constructor collects the views into an array, hands the indicator, text and button to
 * FabMessageBinding, and schedules a first rebind. executeBindings writes nothing to the views; it
 * only clears the dirty flag. onFieldChange returns false for every field, so nothing observed can
 * trigger a later rebind.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivik.R;

public class ActionButtonBinding extends FabMessageBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes;
	static {
		viewIndexes = new SparseIntArray();
		// Each number is a slot in the array that mapBindings fills, and slot 0 holds the root.
		// The highest slot is 3, so the array size passed below is 3 + 1 = 4.
		viewIndexes.put(R.id.action_indicator, 1);
		viewIndexes.put(R.id.action_text, 2);
		viewIndexes.put(R.id.action_button, 3);
	}

	@NonNull
	private final ConstraintLayout rootLayout;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIndexes));
	}

	private ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		// These casts must match the view types in the layout; if they don't, construction fails
		// here with a ClassCastException.
		super(bindingComponent, root, interReqs, (FloatingActionButton) bindings[3], (View) bindings[1], (TextView) bindings[2]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		// Clears the tag that mapBindings used to find the root view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Sets the pending bit so hasPendingBindings reports true until the first executeBindings
		// pass runs.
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
			// Assigns rather than ORs, which replaces the all-ones value from the field
			// initializer with the single bit this class uses.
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
