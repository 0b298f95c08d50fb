/*
 * Holds a PhotoView and a CircularProgressIndicator from an inflated layout. The protected
 * constructor hands the root and localFieldCount to ViewDataBinding, then stores both final
 * references, which subclasses supply.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class PhotoViewBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    protected PhotoViewBinding(Object bindingComponent, View root, int localFieldCount, PhotoView photoView, CircularProgressIndicator progressIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.photoView = photoView;
        this.progressIndicator = progressIndicator;
    }
}
