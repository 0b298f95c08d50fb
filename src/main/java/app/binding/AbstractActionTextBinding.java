/*
 * Holds direct references to one button and two Material text views of a single layout, on top of
 * the data binding base class, which tracks when the views need rebinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class AbstractActionTextBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final MaterialTextView titleView;
    public final MaterialTextView messageView;

    /**
     * The three views are stored exactly as passed, in final fields, and the local field count
     * goes to the base unchanged.
     */
    protected AbstractActionTextBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton _actionButton, MaterialTextView _titleView, MaterialTextView _messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = _actionButton;
        this.titleView = _titleView;
        this.messageView = _messageView;
    }
}
