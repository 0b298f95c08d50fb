/*
 * Holds final references to a form with an email input and a password input, each with its
 * TextInputLayout. It also holds header, password label and footer texts, a submit button and a
 * button container, nine views in all, provided by a subclass by position. No variable is
 * declared, so reading input and reacting to the button is left to the code holding the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TwoFieldFormBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final LinearLayout buttonContainer;
    @androidx.annotation.NonNull
    public final TextInputEditText emailInput;
    @androidx.annotation.NonNull
    public final TextInputLayout emailLayout;
    @androidx.annotation.NonNull
    public final TextView footerText;
    @androidx.annotation.NonNull
    public final TextView headerText;
    @androidx.annotation.NonNull
    public final TextInputLayout passwordLayout;
    @androidx.annotation.NonNull
    public final TextView passwordLabel;
    @androidx.annotation.NonNull
    public final TextInputEditText passwordInput;
    @androidx.annotation.NonNull
    public final MaterialButton submitButton;

    /**
     * Parameter order differs from field order: header, email input, email layout, password label,
     * password input, password layout, container, button, footer. The three TextView, the two
     * inputs and the two layouts can each be swapped without a compile error.
     */
    protected TwoFieldFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView headerText
        , TextInputEditText emailInput
        , TextInputLayout emailLayout
        , TextView passwordLabel
        , TextInputEditText passwordInput
        , TextInputLayout passwordLayout
        , LinearLayout buttonContainer
        , MaterialButton submitButton
        , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = buttonContainer;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.footerText = footerText;
        this.headerText = headerText;
        this.passwordLayout = passwordLayout;
        this.passwordLabel = passwordLabel;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
    }

}
