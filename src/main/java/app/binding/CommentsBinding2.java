/*
 * Binds a comments screen whose root ConstraintLayout contains an app bar, a toolbar, two text
 * views, a swipe-refresh list and a comment input row. The constructor maps ten child views by id,
 * passes them to RecyclerRefreshBinding and keeps only the root here. It then schedules a first
 * rebind. No variables are bound, so executeBindings only clears the dirty flag and onFieldChange
 * never requests a rebind.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class CommentsBinding2 extends RecyclerRefreshBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes;
	static {
		viewIndexes = new SparseIntArray();
		// Slots run from 1 to 10 with the root in slot 0, which gives the array size of 11 used
		// below. A new id needs the next free slot and a matching size increase.
		viewIndexes.put(R.id.appbar, 1);
		viewIndexes.put(R.id.toolbar, 2);
		viewIndexes.put(R.id.brand, 3);
		viewIndexes.put(R.id.model, 4);
		viewIndexes.put(R.id.swipeLayout, 5);
		viewIndexes.put(R.id.recyclerView, 6);
		viewIndexes.put(R.id.add_comment_container, 7);
		viewIndexes.put(R.id.et_comment, 8);
		viewIndexes.put(R.id.btn_send_comment, 9);
		viewIndexes.put(R.id.comment_progressIndicator, 10);
	}

	@NonNull
	private final ConstraintLayout rootLayout2;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public CommentsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIndexes));
	}

	private CommentsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private CommentsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		// The arguments follow the parent constructor's parameter order, not slot order. Slot 7
		// (the comment container) comes first and slot 2 (the toolbar) comes last. Changing either
		// list without the other puts views into the wrong fields, or fails on a cast.
		super(bindingComponent, root, interReqs, (LinearLayout) bindings[7], (AppBarLayout) bindings[1], (MaterialTextView) bindings[3], (MaterialButton) bindings[9], (CircularProgressIndicator) bindings[10], (TextInputEditText) bindings[8], (MaterialTextView) bindings[4], (RecyclerView) bindings[6], (SwipeRefreshLayout) bindings[5], (Toolbar) bindings[2]);
		this.rootLayout2 = (ConstraintLayout) bindings[0];
		// Clears the tag that mapBindings used to find the root.
		this.rootLayout2.setTag(null);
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
			// Replaces the all-ones initial value with the one bit this class uses.
			// hasPendingBindings stays true until executeBindings resets it to 0.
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
