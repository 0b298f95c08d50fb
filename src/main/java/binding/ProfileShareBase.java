/*
 * Abstract base binding that holds four view references as public final fields, which subclasses
 * fill in through the constructor.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class ProfileShareBase extends ViewDataBinding {

    public final MaterialButton actionButton;

    public final ImageView imageView;

    public final MaterialTextView titleView;

    public final RiserUserIcon userIcon;

    /**
     * The parameter order (imageView, actionButton, userIcon, titleView) differs from the field
     * order, and subclasses must pass views in this order.
     */
    protected ProfileShareBase(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, MaterialButton actionButton, RiserUserIcon userIcon,
        MaterialTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.userIcon = userIcon;
        this.titleView = titleView;
    }
}
