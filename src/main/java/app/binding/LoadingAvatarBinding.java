/*
 * Holds typed references to an avatar image, a circular loading indicator, a name text and a badge
 * image. A subclass passes the views to the protected constructor, which forwards the binding
 * component, root and observed-field count to ViewDataBinding and stores each view in a final
 * public field. The constructor's parameters follow a different order from the fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingAvatarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator loadingIndicator;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView nameText;
    @NonNull
    public final ImageView badgeImage;

    protected LoadingAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.progressindicator.CircularProgressIndicator loadingIndicator
        , ImageView avatarImage
        , ImageView badgeImage
        , com.google.android.material.textview.MaterialTextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingIndicator = loadingIndicator;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
    }
}
