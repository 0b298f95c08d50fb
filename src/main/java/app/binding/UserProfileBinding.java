/*
 * Abstract binding for a user row with name and subtitle texts and a RiserUserIcon. It also
 * carries a PackMemberViewModel variable, which subclasses set through setUser and callers read
 * back through getUser.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PackMemberViewModel;

import com.ixrivik.customeview.RiserUserIcon;

public abstract class UserProfileBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setUser stores a value; getUser returns it as is.
     */
    protected PackMemberViewModel user;

    public final TextView nameText;

    public final TextView subtitleText;

    public final RiserUserIcon userIcon;

    protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nameText, TextView subtitleText, RiserUserIcon userIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.userIcon = userIcon;
    }

    public abstract void setUser(PackMemberViewModel user);

    public PackMemberViewModel getUser() {
        return user;
    }
}
