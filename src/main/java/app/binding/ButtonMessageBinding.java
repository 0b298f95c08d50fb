/*
 * Abstract data-binding base for a layout with one button and one message text; a concrete
 * subclass supplies both views, which then stay fixed as public final fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ButtonMessageBinding extends ViewDataBinding {
    public final MaterialButton btnPrimary;
    public final MaterialTextView tvMessage;


    protected ButtonMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnPrimary, MaterialTextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrimary = btnPrimary;
        this.tvMessage = tvMessage;
    }
}
