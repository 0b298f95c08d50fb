/*
 * Abstract data-binding base holding a button, an image and a ProgressBar, which the protected
 * constructor stores after initialising ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class LoadingIndicatorBinding extends ViewDataBinding {
    public final MaterialButton actionButton;

    public final ImageView iconView;

    public final ProgressBar progressBar;

    protected LoadingIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton actionButton, ImageView iconView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.progressBar = progressBar;
    }
}
