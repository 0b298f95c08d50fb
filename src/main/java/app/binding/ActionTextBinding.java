/*
 * Holds direct references to an ImageView, a MaterialButton and a TextView of an inflated layout.
 * A subclass supplies them through the protected constructor, which hands the root and
 * localFieldCount to ViewDataBinding before storing the views. The fields are final, so each
 * reference is fixed for the life of the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;

public abstract class ActionTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView textView;

    protected ActionTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, MaterialButton actionButton, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.textView = textView;
    }
}
