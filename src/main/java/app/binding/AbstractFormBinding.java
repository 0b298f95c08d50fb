/*
 * Holds a loading submit button, three text input fields and two image views of one form layout as
 * public final fields, with the data binding base class handling rebinds.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class AbstractFormBinding extends ViewDataBinding {
    public final LoadingButtonView submitButton;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextInputEditText thirdInput;
    public final AppCompatImageView intercomImage;
    public final AppCompatImageView trailingIcon;

    /**
     * The three TextInputEditText arguments share one type, and so do the two image views. Only
     * their positions decide which field gets which view, so a subclass must pass them in this
     * order.
     */
    protected AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingButtonView _submitButton, TextInputEditText _firstInput, TextInputEditText _secondInput, TextInputEditText _thirdInput, AppCompatImageView _intercomImage, AppCompatImageView _trailingIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = _submitButton;
        this.firstInput = _firstInput;
        this.secondInput = _secondInput;
        this.thirdInput = _thirdInput;
        this.intercomImage = _intercomImage;
        this.trailingIcon = _trailingIcon;
    }
}
