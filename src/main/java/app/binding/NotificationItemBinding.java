/*
 * Abstract data-binding base for a notification row: it holds an icon image, a divider and a user
 * icon, plus a NotificationItemViewModel that subclasses store through setNotification.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.ui.notification.NotificationItemViewModel;

public abstract class NotificationItemBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final View divider;
    public final RiserUserIcon userIcon;

    /**
     * Null until a subclass's setNotification assigns it.
     */
    protected NotificationItemViewModel notification;

    protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, View divider, RiserUserIcon userIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.divider = divider;
        this.userIcon = userIcon;
    }
    public abstract void setNotification(NotificationItemViewModel notification);
}
