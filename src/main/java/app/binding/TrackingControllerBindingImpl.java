/*
 * Wires the views of a tracking controller layout: the close, go, pause, continue, stop,
 * navigation, waypoint, route-edit and photo buttons, a progress indicator, voice settings, and
 * the quanomex, nearby-packrides and live-tracking panels. The ids are mapped to slots, the views
 * are passed to the base constructor, and a root tag is set. No model is observed, so after
 * construction the binding only tracks whether a pass is pending, and that pass clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class TrackingControllerBindingImpl extends AbstractLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * -1L marks every bit dirty, so hasPendingBindings is true until the first pass.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // 35 ids take slots 1 to 35, and slot 0 is the root, which gives the 36 passed to
        // mapBindings. Adding an id means raising that count as well.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tracking_controller_cl_top, 1);
        viewsWithIds.put(R.id.tracking_controller_btn_close, 2);
        viewsWithIds.put(R.id.tracking_controller_ll_controlls, 3);
        viewsWithIds.put(R.id.tracking_controller_progress_indicator, 4);
        viewsWithIds.put(R.id.tracking_controller_btn_go, 5);
        viewsWithIds.put(R.id.tracking_controller_btn_pause, 6);
        viewsWithIds.put(R.id.tracking_controller_btn_continue, 7);
        viewsWithIds.put(R.id.tracking_controller_btn_stop, 8);
        viewsWithIds.put(R.id.tracking_controller_btn_end_navigation, 9);
        viewsWithIds.put(R.id.tracking_controller_btn_navigation, 10);
        viewsWithIds.put(R.id.tracking_controller_btn_skip_waypoint, 11);
        viewsWithIds.put(R.id.tracking_controller_btn_edit_route, 12);
        viewsWithIds.put(R.id.tracking_controller_btn_photo, 13);
        viewsWithIds.put(R.id.tracking_controller_space_navigation, 14);
        viewsWithIds.put(R.id.tracking_controller_space_waypoint, 15);
        viewsWithIds.put(R.id.tracking_controller_voice_settings, 16);
        viewsWithIds.put(R.id.tracking_controller_voice_settings_divider, 17);
        viewsWithIds.put(R.id.tracking_controller_iv_quanomex_header, 18);
        viewsWithIds.put(R.id.tracking_controller_tv_quanomex_header, 19);
        viewsWithIds.put(R.id.tracking_controller_tv_quanomex_info, 20);
        viewsWithIds.put(R.id.tracking_controller_fl_quanomex_btns, 21);
        viewsWithIds.put(R.id.tracking_controller_btn_quanomex_create, 22);
        viewsWithIds.put(R.id.tracking_controller_btn_quanomex_stop, 23);
        viewsWithIds.put(R.id.tracking_controller_tv_packrides_nearby_header, 24);
        viewsWithIds.put(R.id.tracking_controller_btn_packrides_nearby_show_all, 25);
        viewsWithIds.put(R.id.tracking_controller_iv_packrides_nearby, 26);
        viewsWithIds.put(R.id.tracking_controller_tv_packrides_nearby_user, 27);
        viewsWithIds.put(R.id.tracking_controller_tv_packrides_nearby_user_count, 28);
        viewsWithIds.put(R.id.tracking_controller_btn_packrides_nearby_join, 29);
        viewsWithIds.put(R.id.tracking_controller_iv_live_tracking_header, 30);
        viewsWithIds.put(R.id.tracking_controller_tv_live_tracking_header, 31);
        viewsWithIds.put(R.id.tracking_controller_tv_live_tracking_switch, 32);
        viewsWithIds.put(R.id.tracking_controller_tv_live_tracking_info, 33);
        viewsWithIds.put(R.id.tracking_controller_ll_share_link, 34);
        // touch_outside takes the last slot, 35, and is also the last argument to the base
        // constructor.
        viewsWithIds.put(R.id.tracking_controller_touch_outside, 35);
    }

    public TrackingControllerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 36, includedLayouts, viewsWithIds));
    }
    private TrackingControllerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The 0 says that no model fields are observed. Arguments follow the base constructor's
        // order rather than slot order: slot 2 (the close icon) comes first and slot 7 (continue)
        // second. null is passed at three positions for which no slot of this layout is supplied.
        // Slot 0, the root, goes in as a plain View.
        super(bindingComponent, view, 0
            , (ImageView) bindings[2]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[12]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[22]
            , (MaterialButton) bindings[23]
            , (MaterialButton) bindings[29]
            , (MaterialButton) bindings[25]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[13]
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[8]
            , null
            , (ConstraintLayout) bindings[1]
            , (FrameLayout) bindings[21]
            , (ImageView) bindings[30]
            , (ImageView) bindings[18]
            , (RiserUserIcon) bindings[26]
            , (LinearLayoutCompat) bindings[3]
            , (LinearLayoutCompat) bindings[34]
            , (LinearProgressIndicator) bindings[4]
            , (View) bindings[0]
            , null
            , (Space) bindings[14]
            , (Space) bindings[15]
            , null
            , (MaterialTextView) bindings[31]
            , (MaterialTextView) bindings[33]
            , (SwitchMaterial) bindings[32]
            , (MaterialTextView) bindings[19]
            , (MaterialTextView) bindings[20]
            , (MaterialTextView) bindings[24]
            , (MaterialTextView) bindings[27]
            , (MaterialTextView) bindings[28]
            , (MaterialTextView) bindings[16]
            , (View) bindings[17]
            , (View) bindings[35]
        );
        // divider is a base-class field, so its tag can only be cleared after super has assigned
        // it.
        this.divider.setTag(null);

        // Links the binding to its root view, then requests the first pass, which only clears the
        // flag.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag; with nothing bound, it only marks a pass as due.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // Nothing is observed, so no local id matches and the false result asks for no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and reset share one lock with hasPendingBindings and invalidateAll, so that
            // check never sees a half-finished update.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
