/*
 * Abstract data-binding base for a single-input form. It holds a loading button, a title, a
 * TextInputLayout with its edit text, a clear icon, an image and helper text. A concrete subclass
 * passes the resolved views to the constructor, which initialises ViewDataBinding and stores them.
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

public abstract class LoadingFormBinding2 extends ViewDataBinding {
    public final LoadingButtonView introBtnContinue;

    public final AppCompatTextView titleText;

    public final TextInputLayout inputLayout;

    public final TextInputEditText introEtPassword;

    public final AppCompatImageView clearIcon;

    public final ImageView iconView;

    public final AppCompatTextView helperText;

    /**
     * Parameter and field names differ: loadingButton is stored as introBtnContinue and inputText
     * as introEtPassword. Search by field name when tracing uses.
     */
    protected LoadingFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        LoadingButtonView loadingButton, AppCompatTextView titleText, TextInputLayout inputLayout,
        TextInputEditText inputText, AppCompatImageView clearIcon, ImageView iconView,
        AppCompatTextView helperText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.introBtnContinue = loadingButton;
        this.titleText = titleText;
        this.inputLayout = inputLayout;
        this.introEtPassword = inputText;
        this.clearIcon = clearIcon;
        this.iconView = iconView;
        this.helperText = helperText;
    }
}
