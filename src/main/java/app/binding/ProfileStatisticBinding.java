/*
 * Binds a profile statistics card: a card view, five text views and a show-all button inside a
 * root ConstraintLayout. The constructor maps seven child views by id, passes them to
 * ProfileStatsCardBinding in that class's parameter order and clears the root's mapping tag. It
 * then schedules a first rebind. There are no variables, so executeBindings only resets the dirty
 * flag and onFieldChange never triggers a rebind.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ProfileStatisticBinding extends ProfileStatsCardBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes;
	static {
		viewIndexes = new SparseIntArray();
		// Slots 1 to 7 plus the root in slot 0 give the array size of 8 used below.
		viewIndexes.put(R.id.item_profile_statistic_cv, 1);
		viewIndexes.put(R.id.item_profile_statistic_tv_trips, 2);
		viewIndexes.put(R.id.item_profile_statistic_tv_distance, 3);
		viewIndexes.put(R.id.item_profile_statistic_tv_duration, 4);
		viewIndexes.put(R.id.item_profile_statistic_tv_rank, 5);
		viewIndexes.put(R.id.item_profile_statistic_tv_climb, 6);
		viewIndexes.put(R.id.item_profile_statistic_btn_show_all, 7);
	}

	@NonNull
	private final ConstraintLayout rootLayout;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public ProfileStatisticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIndexes));
	}

	private ProfileStatisticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private ProfileStatisticBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		// The order follows the parent constructor, not the slots. The button (slot 7) comes
		// first, then the card (slot 1), then the climb, distance, duration, rank and trips texts
		// (slots 6, 3, 4, 5, 2). A wrong pairing stores a view in the wrong field without any
		// error, because every one of these texts has the same type.
		super(bindingComponent, root, interReqs, (MaterialButton) bindings[7], (MaterialCardView) bindings[1], (MaterialTextView) bindings[6], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[5], (MaterialTextView) bindings[2]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		// Clears the tag that mapBindings used to locate the root.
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
			// Marks one pending pass, so hasPendingBindings returns true until executeBindings
			// runs.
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
