/*
 * Holds a plain View, an ImageView and a TextView of an inflated layout. The protected constructor
 * runs ViewDataBinding's setup with the root and localFieldCount, then stores each final
 * reference, which a subclass supplies.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewImageTextBinding extends ViewDataBinding {
    @NonNull
    public final View itemView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    protected ViewImageTextBinding(Object bindingComponent, View root, int localFieldCount, View itemView, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.itemView = itemView;
        this.imageView = imageView;
        this.textView = textView;
    }
}
