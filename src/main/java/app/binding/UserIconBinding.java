/*
 * Shows a user's avatar and a name-change text from a TripNameChangeViewModel. setViewModel
 * registers the model in observable slot 0 and sets the view-model bit. onFieldChange turns
 * image-path, user-id and name-text changes into their own bits. executeBindings takes the bits
 * under the lock, reads only the dirty properties, sets the avatar's URL and user id, and writes
 * the text through TextBindingAdapter.setText. The parent receives no views; all three bound views
 * are private fields here.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixrivik.customeview.RiserUserIcon;
import app.viewmodel2.TripNameChangeViewModel;
import app.binding.adapters.TextBindingAdapter;

public class UserIconBinding extends ViewModelBaseBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes = null;
	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final RiserUserIcon avatarIcon;
	@NonNull
	private final TextView nameText;

	public UserIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// viewIndexes is null, so the three views are found by their binding tags: root in slot 0,
		// icon in slot 1, text in slot 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIndexes));
	}

	private UserIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		// Reserves one local field slot for the view model registered in setViewModel.
		this(bindingComponent, root, 1, bindings);
	}

	@SuppressLint("RestrictedApi")
	private UserIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		super(bindingComponent, root, interReqs);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.avatarIcon = (RiserUserIcon) bindings[1];
		this.avatarIcon.setTag(null);
		this.nameText = (TextView) bindings[2];
		this.nameText.setTag(null);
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
			// 0x10 is part of every mask in executeBindings, so the first pass reads and binds all
			// three values.
			dirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Takes and clears the flags atomically. A change that arrives during binding then sets
		// new bits for the next pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String androidxDatabindingViewDataBindingSafeUnboxUserImagePath = null;
		java.lang.CharSequence androidxDatabindingViewDataBindingSafeUnboxNameChangeText = null;
		app.viewmodel2.TripNameChangeViewModel viewModel = this.mViewModel;
		java.lang.CharSequence userNameChangedTextPickedName = null;
		// Stays 0 when the model is null or the user-id bits are clean. With a null model, the
		// avatar therefore gets user id 0 and a null URL.
		long androidxDatabindingViewDataBindingSafeUnboxUserId = 0;

		if ((dirtyFlags & 0x1fL) != 0) {


			// Each mask is one property bit combined with the view-model bit 0x1 and the
			// invalidate-all bit 0x10. For example, 0x13 = 0x10 | 0x2 | 0x1 for the image path.
			if (((dirtyFlags & 0x13L) != 0) && (viewModel != null)) {
				// read viewModel.userImagePath
				androidxDatabindingViewDataBindingSafeUnboxUserImagePath = viewModel.getUserImagePath();
			}
			if (((dirtyFlags & 0x19L) != 0) && (viewModel != null)) {
				// read viewModel.buildNameChangeText()
				androidxDatabindingViewDataBindingSafeUnboxNameChangeText = viewModel.buildNameChangeText();
			}
			if (((dirtyFlags & 0x15L) != 0) && (viewModel != null)) {
				// read viewModel.userId
				androidxDatabindingViewDataBindingSafeUnboxUserId = viewModel.getUserId();
			}
			// Runs whenever any bit is set. The copied value is applied only when a bit from 0x19
			// is set.
			userNameChangedTextPickedName = androidxDatabindingViewDataBindingSafeUnboxNameChangeText;
		}
		// Uses the same masks as the reads, so each avatar property is set only when its value was
		// just read. For example, an image-path change sets only bit 0x2, which updates the URL
		// but not the user id.
		if ((dirtyFlags & 0x13L) != 0) {

			this.avatarIcon.setIconUrl(androidxDatabindingViewDataBindingSafeUnboxUserImagePath);
		}
		if ((dirtyFlags & 0x15L) != 0) {

			this.avatarIcon.setUserId(androidxDatabindingViewDataBindingSafeUnboxUserId);
		}
		if ((dirtyFlags & 0x19L) != 0) {

			TextBindingAdapter.setText(this.nameText, userNameChangedTextPickedName);
		}
	}
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0 :
			// Slot 0 is the one registered observable, the model passed to setViewModel.
			return onUserFieldChanged((app.viewmodel2.TripNameChangeViewModel) object, fieldId);
		}
		return false;
	}

	private boolean onUserFieldChanged(app.viewmodel2.TripNameChangeViewModel object, int fieldId) {
		// Field id 0 sets the view-model bit, which all three masks include, so every property is
		// read again.
		if (fieldId == 0) {
			synchronized(this) {
					dirtyFlags |= 0x1L;
			}
			return true;
		}
		else if (fieldId == 97) {
			synchronized(this) {
					dirtyFlags |= 0x2L;
			}
			return true;
		}
		else if (fieldId == 95) {
			synchronized(this) {
					dirtyFlags |= 0x4L;
			}
			return true;
		}
		else if (fieldId == 81) {
			synchronized(this) {
					dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}


	@Override
	public void setViewModel(@Nullable TripNameChangeViewModel Viewmodel) {
		// Moves observation to the new model, or removes it when null, before the field is
		// replaced.
		updateRegistration(0, Viewmodel);
		this.mViewModel = Viewmodel;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(100);
		// Schedules executeBindings; the 0x1 bit set above makes it read and rebind all three
		// values.
		super.requestRebind();
	}
	/* flag mapping
		flag 0 (0x1L): viewModel
		flag 1 (0x2L): viewModel.userImagePath
		flag 2 (0x4L): viewModel.userId
		flag 3 (0x8L): viewModel.buildNameChangeText()
		flag 4 (0x10L): invalidate all
	flag mapping end*/
}
