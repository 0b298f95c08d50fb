package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Base for three images plus a circular progress indicator.
 */
public abstract class ThreeImageProgressBinding extends ViewDataBinding {
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final CircularProgressIndicator progressIndicator;

    /**
     * The images arrive in the order one, two, three, but the fields are declared one, three, two.
     * Callers must follow this parameter order.
     */
    protected ThreeImageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageOne,
            ImageView imageTwo, ImageView imageThree, CircularProgressIndicator progressIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.progressIndicator = progressIndicator;
    }
}
