/*
 * Concrete binding for the tracking controller layout: its static table maps 37 view ids to slots
 * 1 to 37. The constructor pulls all 38 slots from mapBindings and passes them to
 * AbstractLayoutBinding in that class's parameter order, not in slot order. The layout binds no
 * expressions, so its only state is a dirty flag that invalidateAll sets to 1 and executeBindings
 * clears. Field changes are ignored. The slot-to-parameter wiring in the constructor is the part
 * that needs care, because the compiler checks it only by type.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

public class TrackingControllerBinding extends AbstractLayoutBinding {

	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	private static final SparseIntArray VIEW_IDS;

	static {
		INCLUDES = null;
		VIEW_IDS = new SparseIntArray();
		// Each number is also the index the constructor casts from the bindings array. Changing
		// one here without changing the matching cast hands the superclass a different view, or
		// fails the cast.
		VIEW_IDS.put(R.id.tracking_controller_cl_top, 1);
		VIEW_IDS.put(R.id.tracking_controller_btn_close, 2);
		VIEW_IDS.put(R.id.tracking_controller_tv_header, 3);
		VIEW_IDS.put(R.id.tracking_controller_iv_quanomex_header, 4);
		VIEW_IDS.put(R.id.tracking_controller_tv_quanomex_header, 5);
		VIEW_IDS.put(R.id.tracking_controller_tv_quanomex_info, 6);
		VIEW_IDS.put(R.id.tracking_controller_fl_quanomex_btns, 7);
		VIEW_IDS.put(R.id.tracking_controller_btn_quanomex_create, 8);
		VIEW_IDS.put(R.id.tracking_controller_btn_quanomex_stop, 9);
		VIEW_IDS.put(R.id.tracking_controller_tv_packrides_nearby_header, 10);
		VIEW_IDS.put(R.id.tracking_controller_btn_packrides_nearby_show_all, 11);
		VIEW_IDS.put(R.id.tracking_controller_iv_packrides_nearby, 12);
		VIEW_IDS.put(R.id.tracking_controller_tv_packrides_nearby_user, 13);
		VIEW_IDS.put(R.id.tracking_controller_tv_packrides_nearby_user_count, 14);
		VIEW_IDS.put(R.id.tracking_controller_btn_packrides_nearby_join, 15);
		VIEW_IDS.put(R.id.tracking_controller_iv_live_tracking_header, 16);
		VIEW_IDS.put(R.id.tracking_controller_tv_live_tracking_header, 17);
		VIEW_IDS.put(R.id.tracking_controller_tv_live_tracking_switch, 18);
		VIEW_IDS.put(R.id.tracking_controller_tv_live_tracking_info, 19);
		VIEW_IDS.put(R.id.tracking_controller_ll_share_link, 20);
		VIEW_IDS.put(R.id.tracking_controller_voice_settings_divider, 21);
		VIEW_IDS.put(R.id.tracking_controller_voice_settings, 22);
		VIEW_IDS.put(R.id.tracking_controller_btn_navigation, 23);
		VIEW_IDS.put(R.id.tracking_controller_space_navigation, 24);
		VIEW_IDS.put(R.id.tracking_controller_btn_skip_waypoint, 25);
		VIEW_IDS.put(R.id.tracking_controller_space_waypoint, 26);
		VIEW_IDS.put(R.id.tracking_controller_btn_edit_route, 27);
		VIEW_IDS.put(R.id.tracking_controller_space_edit_route, 28);
		VIEW_IDS.put(R.id.tracking_controller_btn_photo, 29);
		VIEW_IDS.put(R.id.tracking_controller_cl_go, 30);
		VIEW_IDS.put(R.id.tracking_controller_btn_go, 31);
		VIEW_IDS.put(R.id.tracking_controller_progress_indicator, 32);
		VIEW_IDS.put(R.id.tracking_controller_btn_pause, 33);
		VIEW_IDS.put(R.id.tracking_controller_btn_continue, 34);
		VIEW_IDS.put(R.id.tracking_controller_btn_stop, 35);
		VIEW_IDS.put(R.id.tracking_controller_btn_end_navigation, 36);
		VIEW_IDS.put(R.id.tracking_controller_touch_outside, 37);
	}

	private long dirtyFlags;

	public TrackingControllerBinding(DataBindingComponent bindingComponent, View root) {
		// 38 slots: the root in slot 0 plus the 37 id-mapped views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, INCLUDES, VIEW_IDS));
	}

	private TrackingControllerBinding(DataBindingComponent bindingComponent, View root,
		Object[] bindings) {
		// Arguments are not in slot order. The first is slot 2, an ImageView, then slots 34 and
		// 27. Thirteen MaterialButton arguments come in a row, so a swapped pair compiles but
		// gives a button the wrong role. One parameter, between slot 12's RiserUserIcon and slot
		// 20's LinearLayoutCompat, receives null because no view is mapped for it. Slots 0, 21 and
		// 37 are passed as plain View.
		super(bindingComponent, root, 0, (ImageView) bindings[2], (MaterialButton) bindings[34],
			(MaterialButton) bindings[27], (MaterialButton) bindings[36], (MaterialButton) bindings[31],
			(MaterialButton) bindings[23], (MaterialButton) bindings[8], (MaterialButton) bindings[9],
			(MaterialButton) bindings[15], (MaterialButton) bindings[11], (MaterialButton) bindings[33],
			(MaterialButton) bindings[29], (MaterialButton) bindings[25], (MaterialButton) bindings[35],
			(ConstraintLayout) bindings[30], (ConstraintLayout) bindings[1], (FrameLayout) bindings[7],
			(ImageView) bindings[16], (ImageView) bindings[4], (RiserUserIcon) bindings[12], null,
			(LinearLayoutCompat) bindings[20], (LinearProgressIndicator) bindings[32], (View) bindings[0],
			(Space) bindings[28], (Space) bindings[24], (Space) bindings[26], (MaterialTextView) bindings[3],
			(MaterialTextView) bindings[17], (MaterialTextView) bindings[19], (SwitchMaterial) bindings[18],
			(MaterialTextView) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[10],
			(MaterialTextView) bindings[13], (MaterialTextView) bindings[14], (MaterialTextView) bindings[22],
			(View) bindings[21], (View) bindings[37]);
		// Starts with every bit set; invalidateAll below then replaces it with 1.
		this.dirtyFlags = -1;
		// Clears the tag on the superclass's divider view; setRootTag then records this binding on
		// root.
		this.divider.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		// Once the flag is 1, the scheduled pass only runs executeBindings, which clears it again.
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false for every field id, so no observed change asks this binding to rebind; a
		// pass is only requested through invalidateAll.
		return false;
	}

	@Override
	protected void executeBindings() {
		// Only clears the flag; no view values are set here, so the views keep whatever the code
		// that uses this binding assigns.
		synchronized (this) {
			dirtyFlags = 0;
		}
	}
}
