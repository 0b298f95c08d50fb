/*
 * Binds a profile photo screen: an app bar with a toolbar, a user icon, name and info texts, an
 * empty-state view, and a swipe-refresh list. The constructor maps eight child views by id, passes
 * them to EmptyRecyclerBinding and keeps only the root LinearLayout here. It then schedules a
 * first rebind. With no bound variables, executeBindings only clears the dirty flag and
 * onFieldChange returns false for every field.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.EmptyView;
import com.ixrivik.customeview.RiserUserIcon;

public class ProfilePhotosBinding extends EmptyRecyclerBinding {

	@Nullable
	private static final IncludedLayouts includes = null;

	@Nullable
	private static final SparseIntArray viewIndexes;
	static {
		viewIndexes = new SparseIntArray();
		// The eight ids take slots 1 to 8 after the root in slot 0, which makes the array size of
		// 9 passed to mapBindings.
		viewIndexes.put(R.id.appbar, 1);
		viewIndexes.put(R.id.toolbar, 2);
		viewIndexes.put(R.id.user_trip_photos_icon, 3);
		viewIndexes.put(R.id.user_trip_photos_user_name, 4);
		viewIndexes.put(R.id.user_trip_photos_info, 5);
		viewIndexes.put(R.id.profilePhotoEmptyView, 6);
		viewIndexes.put(R.id.profilePhotoSwipeRefresh, 7);
		viewIndexes.put(R.id.profilePhotoRecyclerView, 8);
	}

	@NonNull
	private final LinearLayout rootLayout;
	// dirty flag
	private long dirtyFlags = 0xffffffffffffffffL;

	public ProfilePhotosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIndexes));
	}

	private ProfilePhotosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
		this(bindingComponent, root, 0, bindings);
	}

	@SuppressLint("RestrictedApi")
	private ProfilePhotosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int interReqs, Object[] bindings) {
		// Arguments follow the parent's parameter order. For example, the empty view (slot 6)
		// comes before the recycler (slot 8), and the user name (slot 4) comes last. Both this
		// list and the slot table must change together.
		super(bindingComponent, root, interReqs, (AppBarLayout) bindings[1], (EmptyView) bindings[6], (RecyclerView) bindings[8], (SwipeRefreshLayout) bindings[7], (MaterialToolbar) bindings[2], (RiserUserIcon) bindings[3], (MaterialTextView) bindings[5], (MaterialTextView) bindings[4]);
		this.rootLayout = (LinearLayout) bindings[0];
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
			// One bit marks the first pass as pending. It stays set until executeBindings clears
			// it.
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
