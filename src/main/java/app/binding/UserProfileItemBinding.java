/*
 * Abstract binding base for a user profile list item: a divider, a container, name, date and
 * status texts, and two RiserUserIcon views. Subclasses supply the views through the constructor
 * and implement setProfileModel, which takes a nullable CommentViewModel; mProfileModel is a
 * protected field open to them for holding it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class UserProfileItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView nameText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final com.ixrivik.customeview.RiserUserIcon userIcon;
    @NonNull
    public final com.ixrivik.customeview.RiserUserIcon friendIcon;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView statusText;
    /**
     * This class never assigns it, so it stays null until other code does.
     */
    protected app.viewmodel2.CommentViewModel mProfileModel;

    protected UserProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , androidx.constraintlayout.widget.ConstraintLayout container
        , com.google.android.material.textview.MaterialTextView nameText
        , android.widget.TextView dateText
        , com.ixrivik.customeview.RiserUserIcon userIcon
        , com.ixrivik.customeview.RiserUserIcon friendIcon
        , com.google.android.material.textview.MaterialTextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.container = container;
        this.nameText = nameText;
        this.dateText = dateText;
        this.userIcon = userIcon;
        this.friendIcon = friendIcon;
        this.statusText = statusText;
    }
    /**
     * Null is a valid argument; each subclass decides how a new model reaches the views.
     */
    public abstract void setProfileModel(@Nullable app.viewmodel2.CommentViewModel ProfileModel);
}
