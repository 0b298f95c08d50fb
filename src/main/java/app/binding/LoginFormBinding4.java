/*
 * Keeps final references to a login button, a password field and a circular progress indicator
 * from one layout, supplied by a subclass. No variable is declared, so code holding the binding
 * drives these views directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

public abstract class LoginFormBinding4 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final CircularProgressIndicator loadingIndicator;
    @androidx.annotation.NonNull
    public final MaterialButton loginButton;
    @androidx.annotation.NonNull
    public final TextInputEditText passwordField;

    /**
     * The three parameters all have different types, so passing them in the wrong order fails to
     * compile.
     */
    protected LoginFormBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton loginButton
        , TextInputEditText passwordField
        , CircularProgressIndicator loadingIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.passwordField = passwordField;
        this.loadingIndicator = loadingIndicator;
    }

}
