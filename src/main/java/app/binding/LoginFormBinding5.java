/*
 * Abstract binding holding a login form's loading continue button, an email field and its layout,
 * a password toggle image, an app logo and a question text; the constructor forwards the
 * component, root and field count to ViewDataBinding and stores each view as a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class LoginFormBinding5 extends ViewDataBinding {

    @NonNull
    public final LoadingButtonView introBtnContinue;

    @NonNull
    public final TextInputEditText introEtEmail;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final AppCompatImageView passwordToggle;

    @NonNull
    public final ImageView logoApp;

    @NonNull
    public final AppCompatTextView loginQuestion;

    /**
     * Parameter names differ from the fields they fill: loginButton goes to introBtnContinue,
     * email to introEtEmail and eye to passwordToggle, so callers must pass views in this
     * parameter order.
     */
    protected LoginFormBinding5(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
                               @NonNull LoadingButtonView loginButton,
                               @NonNull TextInputEditText email,
                               @NonNull TextInputLayout emailLayout,
                               @NonNull AppCompatImageView eye,
                               @NonNull ImageView logoApp,
                               @NonNull AppCompatTextView loginQuestion) {
        super(bindingComponent, root, localFieldCount);
        this.introBtnContinue = loginButton;
        this.introEtEmail = email;
        this.emailLayout = emailLayout;
        this.passwordToggle = eye;
        this.logoApp = logoApp;
        this.loginQuestion = loginQuestion;
    }
}
