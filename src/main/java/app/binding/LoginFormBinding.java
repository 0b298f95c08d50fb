/*
 * Holds the widgets of a login or sign-up form: a continue button, email, password and name inputs
 * with their wrapping layouts, a logo and two header texts. A subclass passes the views in, and
 * the constructor keeps them as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class LoginFormBinding extends ViewDataBinding {
    public final LoadingButtonView introBtnContinue;

    public final TextInputEditText emailInput;

    public final TextInputEditText passwordInput;

    public final TextInputEditText nameInput;

    public final TextInputLayout emailLayout;

    public final TextInputLayout passwordLayout;

    public final TextInputLayout nameLayout;

    public final ImageView logo;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    /**
     * The three TextInputEditText arguments share a type, and so do the three TextInputLayout
     * arguments, so each group must come in email, password, name order to land in the right
     * fields.
     */
    protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LoadingButtonView submitButton, TextInputEditText emailInput,
            TextInputEditText passwordInput, TextInputEditText nameInput,
            TextInputLayout emailLayout, TextInputLayout passwordLayout,
            TextInputLayout nameLayout, ImageView logo, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        // The submitButton parameter is stored as introBtnContinue.
        this.introBtnContinue = submitButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.nameLayout = nameLayout;
        this.logo = logo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
