/*
 * Binds a single RiserUserIcon to a SelectableItemViewModel held in profile. The icon arrives
 * through the constructor, and subclasses set the profile through setProfile, which accepts null.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.SelectableItemViewModel;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class UserIconBinding2 extends ViewDataBinding {

    @androidx.databinding.Bindable
    protected SelectableItemViewModel profile;
    @androidx.annotation.NonNull
    public final RiserUserIcon userIcon;

    protected UserIconBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , RiserUserIcon userIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userIcon = userIcon;
    }

    public abstract void setProfile(@androidx.annotation.Nullable SelectableItemViewModel Profile);
}
