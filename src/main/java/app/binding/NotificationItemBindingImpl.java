/*
 * Shows one notification row by copying values from a NotificationItemViewModel into a title text,
 * an icon image, a user icon and two dividers. setNotification registers the model as observed
 * slot 0. Each property change the model reports sets one dirty bit in onChangeNotification.
 * executeBindings then calls only the getters whose bit is set and updates only the matching
 * views. invalidateAll sets bit 0x20, which every mask includes, so it forces a full refresh.
 */
package app.binding;

import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.ui.notification.NotificationItemViewModel;
import com.ixrivik.util.UiBindings;

import app.binding.adapters.TextBindingAdapter;

public class NotificationItemBindingImpl extends NotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View divider2;
    @NonNull
    private final TextView titleText;

    /**
     * -1L has every bit set, so the first pass refreshes every view.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // There is no id map, so all six views are found through binding tags, with slot 0 being
        // the root.
        viewsWithIds = null;
    }

    public NotificationItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds));
    }
    private NotificationItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The 1 reserves one observed-field slot, which setNotification uses for the model.
        super(bindingComponent, view, 1
            , (ImageView) bindings[5]
            , (View) bindings[3]
            , (RiserUserIcon) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider2 = (View) bindings[2];
        this.divider2.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.ivIcon.setTag(null);
        this.divider.setTag(null);
        this.userIcon.setTag(null);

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
            // 0x20 lies outside the per-property bits 0x1 to 0x10 but is part of each mask (0x23,
            // 0x25, 0x29, 0x31), so every read and every view update runs.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNotification((NotificationItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole model changed; it sets 0x1, which every mask contains. Each other
     * listed id sets one bit that a single mask reads. For example, 61 sets 0x4, only 0x25 matches
     * it, and so only the dividers update. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeNotification(NotificationItemViewModel notification, int fieldId) {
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
        else if (fieldId == 61) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setNotification(@Nullable NotificationItemViewModel Notification) {
        // Moves the observer from any old model to the new one, so later property changes arrive
        // at onFieldChange with local id 0.
        updateRegistration(0, Notification);
        this.notification = Notification;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its variable changed, before a rebind is scheduled.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int notificationColor = 0;
        SpannedString notificationText = null;
        java.lang.String notificationSubtitle = null;
        boolean notificationUnread = false;
        int divider2Visibility = 0;
        SpannedString notificationText1 = null;
        NotificationItemViewModel notification = this.notification;

        // 0x3f covers every flag bit from 0x1 to 0x20; when none is set, no getter runs and no
        // view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x29L) != 0)) {
                    // A null model leaves the defaults: null text and subtitle, color 0 and unread
                    // false.
                    if (notification != null) {
                        // read notification.text
                        notificationText = notification.getText();
                    }
                    // read notification.text
                    notificationText1 = notificationText;
            }
            // When unread is true both dividers become GONE. When unread is false, or the model is
            // null, they are VISIBLE.
            if (((dirtyFlags & 0x25L) != 0)) {
                    if (notification != null) {
                        // read notification.unread
                        notificationUnread = notification.getUnread();
                    }
                if((dirtyFlags & 0x25L) != 0) {
                    if(notificationUnread) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read notification.unread ? View.GONE : View.VISIBLE
                    divider2Visibility = ((notificationUnread) ? (View.GONE) : (View.VISIBLE));
            }
            if (((dirtyFlags & 0x23L) != 0)) {
                    if (notification != null) {
                        // read notification.subtitle
                        notificationSubtitle = notification.getSubtitle();
                    }
            }
            if (((dirtyFlags & 0x31L) != 0)) {
                    if (notification != null) {
                        // read notification.color
                        notificationColor = notification.getColor();
                    }
            }
        }
        // One value drives both dividers, so they always show or hide together.
        if ((dirtyFlags & 0x25L) != 0) {
            this.divider2.setVisibility(divider2Visibility);
            this.divider.setVisibility(divider2Visibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextBindingAdapter.setText(this.titleText, notificationText1);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            UiBindings.setImageResourceIfValid(this.ivIcon, notificationColor);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.userIcon.setIconUrl(notificationSubtitle);
        }
    }
}
