/*
 * Abstract data-binding base pairing a user status icon with a plain TextView for the name; a
 * concrete subclass passes both views in, and they stay fixed as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.RiserUserStatusIcon;

public abstract class UserStatusBinding extends ViewDataBinding {
    public final RiserUserStatusIcon userStatusIcon;
    public final TextView tvUserName;


    protected UserStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, RiserUserStatusIcon userStatusIcon, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userStatusIcon = userStatusIcon;
        this.tvUserName = tvUserName;
    }
}
