/*
 * Holds a loading submit button, a text input layout with its edit field, a clear icon, a leading
 * icon, and a title and subtitle of one input screen as public final fields over the data binding
 * base class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class AbstractInputBinding extends ViewDataBinding {
    public final LoadingButtonView introBtnContinue;
    public final TextInputLayout inputLayout;
    public final TextInputEditText introEtPassword;
    public final AppCompatImageView clearIcon;
    public final ImageView leadingIcon;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    /**
     * The parameter names differ from the field names: _submitButton is stored in introBtnContinue
     * and _inputField in introEtPassword. Code reading the views must use the field names.
     */
    protected AbstractInputBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingButtonView _submitButton, TextInputLayout _inputLayout, TextInputEditText _inputField, AppCompatImageView _clearIcon, ImageView _leadingIcon, AppCompatTextView _titleView, AppCompatTextView _subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.introBtnContinue = _submitButton;
        this.inputLayout = _inputLayout;
        this.introEtPassword = _inputField;
        this.clearIcon = _clearIcon;
        this.leadingIcon = _leadingIcon;
        this.titleView = _titleView;
        this.subtitleView = _subtitleView;
    }
}
