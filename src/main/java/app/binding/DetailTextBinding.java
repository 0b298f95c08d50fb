/*
 * Shows four text values from a SectionStatsViewModel: a name, a duration, a built subtitle and a
 * summary. setSettingsViewModel registers the model in observable slot 0 and marks it dirty. After
 * that, each property change reported through onFieldChange sets one bit in dirtyFlags.
 * executeBindings takes those bits under the lock and reads only the properties whose masks match.
 * It then pushes the values into the matching TextView through TextBindingAdapter.setText.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.viewmodel2.SectionStatsViewModel;
import app.binding.adapters.TextBindingAdapter;

public class DetailTextBinding extends SettingsTextBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes = null;
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final TextView titleText;
	@NonNull
	private final TextView subtitleText;
	@NonNull
	private final TextView valueText;

	public DetailTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// viewIndexes is null, so all five views are found through their binding tags rather than
		// by id. Slots 1 to 3 are kept privately here, and slot 4 goes to the parent as textView.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIndexes));
	}

	private DetailTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// One local field slot is reserved here; setSettingsViewModel registers the view model in
		// slot 0.
		this(bindingComponent, root, 1, bindings);
	}

	@SuppressLint("RestrictedApi")
	private DetailTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		super(bindingComponent, root, interReqs, (TextView) bindings[4]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText = (TextView) bindings[1];
		this.titleText.setTag(null);
		this.subtitleText = (TextView) bindings[2];
		this.subtitleText.setTag(null);
		this.valueText = (TextView) bindings[3];
		this.valueText.setTag(null);
		// textView belongs to the parent but is one of the bound views, so its mapping tag is
		// cleared here too.
		this.textView.setTag(null);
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
			// Sets bit 0x20, which every mask in executeBindings includes, so the first pass reads
			// and binds all four values.
			dirtyFlags = 0x20L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copies and clears the flags inside one lock. A change that arrives during binding then
		// sets fresh bits for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String androidxDatabindingViewDataBindingSafeUnboxSettingsViewModelDuration = null;
		app.viewmodel2.SectionStatsViewModel viewModel = mSettingsViewModel;
		java.lang.CharSequence settingsViewModelSubtitle = null;
		Spannable settingsViewModelName = null;
		java.lang.CharSequence settingsViewModelSummary = null;

		// 0x3f is the union of all six bits, so this skips every read when nothing is dirty.
		if ((dirtyFlags & 0x3fL) != 0) {


			// Each mask combines one property bit with the view-model bit (0x1) and the
			// invalidate-all bit (0x20). For example, 0x29 = 0x20 | 0x8 | 0x1. If the model is
			// null, the value stays null and the view is still updated with null.
			if (((dirtyFlags & 0x29L) != 0) && (viewModel != null)) {
				// read viewModel.buildSubtitle()
				settingsViewModelSubtitle = viewModel.buildSubtitle();
			}
			if (((dirtyFlags & 0x23L) != 0) && (viewModel != null)) {
				// read viewModel.name
				settingsViewModelName = viewModel.getName();
			}
			if (((dirtyFlags & 0x25L) != 0) && (viewModel != null)) {
				// read viewModel.duration
				androidxDatabindingViewDataBindingSafeUnboxSettingsViewModelDuration = viewModel.getDuration();
			}
			if (((dirtyFlags & 0x31L) != 0) && (viewModel != null)) {
				// read viewModel.summary
				settingsViewModelSummary = viewModel.getSummary();
			}
		}
		// Uses the same masks as the reads above, so a view is updated only when its value was
		// just read. For example, if only the name bit 0x2 is set, only titleText changes.
		if ((dirtyFlags & 0x23L) != 0) {

			TextBindingAdapter.setText(this.titleText, settingsViewModelName);
		}
		if ((dirtyFlags & 0x25L) != 0) {

			TextBindingAdapter.setText(this.subtitleText, androidxDatabindingViewDataBindingSafeUnboxSettingsViewModelDuration);
		}
		if ((dirtyFlags & 0x29L) != 0) {

			TextBindingAdapter.setText(this.valueText, settingsViewModelSubtitle);
		}
		if ((dirtyFlags & 0x31L) != 0) {

			TextBindingAdapter.setText(this.textView, settingsViewModelSummary);
		}
	}
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0 :
			// Slot 0 is the only registered observable, which is the view model set in
			// setSettingsViewModel.
			return onStatsFieldChanged((app.viewmodel2.SectionStatsViewModel) object, fieldId);
		}
		return false;
	}

	private boolean onStatsFieldChanged(app.viewmodel2.SectionStatsViewModel object, int fieldId) {
		// Field id 0 sets the view-model bit, which every mask includes, so all four texts are
		// rebound.
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == 10) {
			synchronized(this) {
					dirtyFlags |= 0x2L;
			}
			return true;
		}
		else if (fieldId == 83) {
			synchronized(this) {
					dirtyFlags |= 0x4L;
			}
			return true;
		}
		else if (fieldId == 17) {
			synchronized(this) {
					dirtyFlags |= 0x8L;
			}
			return true;
		}
		else if (fieldId == 90) {
			synchronized(this) {
					dirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}


	@Override
	public void setSettingsViewModel(@Nullable SectionStatsViewModel settingsViewModel) {
		// Moves the observer to the new model, or drops it when the argument is null, before the
		// field is replaced.
		updateRegistration(0, settingsViewModel);
		this.mSettingsViewModel = settingsViewModel;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(100);
		// Schedules executeBindings, which picks up the 0x1 bit and refreshes every text.
		super.requestRebind();
	}
	/* flag mapping
		flag 0 (0x1L): settingsViewModel
		flag 1 (0x2L): settingsViewModel.name
		flag 2 (0x4L): settingsViewModel.duration
		flag 3 (0x8L): settingsViewModel.buildSubtitle()
		flag 4 (0x10L): settingsViewModel.summary
		flag 5 (0x20L): invalidate all
	flag mapping end*/
}
