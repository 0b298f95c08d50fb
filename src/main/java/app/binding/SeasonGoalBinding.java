/*
 * Binds a season goal form: a unit toggle group with two buttons, a value field with decrease and
 * increase buttons, and start-date and duration rows inside a root ConstraintLayout. The
 * constructor maps thirteen child views by id, passes them to TrackingControlsBinding and
 * schedules a first rebind. No variables are bound, so executeBindings only clears the dirty flag
 * and onFieldChange returns false for every field.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class SeasonGoalBinding extends TrackingControlsBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes;
	static {
		viewIndexes = new SparseIntArray();
		// Thirteen ids fill slots 1 to 13, and the root takes slot 0, so the array size passed to
		// mapBindings is 14.
		viewIndexes.put(R.id.view_season_goal_unit, 1);
		viewIndexes.put(R.id.button1, 2);
		viewIndexes.put(R.id.button2, 3);
		viewIndexes.put(R.id.view_season_goal_value, 4);
		viewIndexes.put(R.id.view_season_goal_value_decrease, 5);
		viewIndexes.put(R.id.view_season_goal_value_increase, 6);
		viewIndexes.put(R.id.view_season_goal_unit_info, 7);
		viewIndexes.put(R.id.view_season_start_date_background, 8);
		viewIndexes.put(R.id.view_season_start_date_header, 9);
		viewIndexes.put(R.id.view_season_start_date, 10);
		viewIndexes.put(R.id.view_season_duration_background, 11);
		viewIndexes.put(R.id.view_season_duration_header, 12);
		viewIndexes.put(R.id.view_season_duration, 13);
	}

	@NonNull
	private final ConstraintLayout rootLayout;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public SeasonGoalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIndexes));
	}

	private SeasonGoalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private SeasonGoalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		// Arguments follow the parent's parameter order. The two toggle buttons (slots 2, 3) come
		// first, then the duration views (13, 11, 12), the toggle group (1), the unit info (7),
		// the value controls (4, 5, 6) and the start-date views (10, 8, 9). Several arguments
		// share a type, such as the three MaterialTextViews and the two plain Views, so a swapped
		// slot compiles and runs without error.
		super(bindingComponent, root, interReqs, (Button) bindings[2], (Button) bindings[3], (MaterialTextView) bindings[13], (View) bindings[11], (MaterialTextView) bindings[12], (MaterialButtonToggleGroup) bindings[1], (TextView) bindings[7], (EditText) bindings[4], (MaterialButton) bindings[5], (MaterialButton) bindings[6], (MaterialTextView) bindings[10], (View) bindings[8], (MaterialTextView) bindings[9]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		// Clears the tag that mapBindings used to find the root.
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
			// Sets the single pending bit that executeBindings will clear.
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
