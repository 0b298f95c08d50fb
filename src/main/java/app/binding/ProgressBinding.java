/*
 * Holds a circular progress indicator and an icon image, stored once by the constructor. The
 * indicator is the first argument even though the icon field is declared first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;

    protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
        , android.widget.ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.progressIndicator = progressIndicator;
    }
}
