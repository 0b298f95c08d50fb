/*
 * Gives typed access to a form's toolbar and several inputs as final fields assigned once by the
 * constructor. There are TextInputEditText fields for email, password and the two names, and
 * PrefixEditText fields for address, city, phone and zip. Only the email and name inputs come with
 * TextInputLayout wrapper fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FormInputBinding extends ViewDataBinding {
    @NonNull
    public final com.ixrivik.customeview.PrefixEditText addressInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText firstNameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout firstNameLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText lastNameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout lastNameLayout;
    @NonNull
    public final com.ixrivik.customeview.PrefixEditText cityInput;
    @NonNull
    public final com.ixrivik.customeview.PrefixEditText phoneInput;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * passwordInput has no matching TextInputLayout field, unlike emailInput, firstNameInput and
     * lastNameInput.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    @NonNull
    public final com.ixrivik.customeview.PrefixEditText zipInput;

    /**
     * The arguments come in a different order from the fields. They run email, first name, last
     * name, address, city and password, then the three layouts, then phone, zip and toolbar.
     * Same-typed inputs, four TextInputEditText and four PrefixEditText, can be exchanged without
     * a compile error.
     */
    protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText emailInput
        , com.google.android.material.textfield.TextInputEditText firstNameInput
        , com.google.android.material.textfield.TextInputEditText lastNameInput
        , com.ixrivik.customeview.PrefixEditText addressInput
        , com.ixrivik.customeview.PrefixEditText cityInput
        , com.google.android.material.textfield.TextInputEditText passwordInput
        , com.google.android.material.textfield.TextInputLayout emailLayout
        , com.google.android.material.textfield.TextInputLayout firstNameLayout
        , com.google.android.material.textfield.TextInputLayout lastNameLayout
        , com.ixrivik.customeview.PrefixEditText phoneInput
        , com.ixrivik.customeview.PrefixEditText zipInput
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInput = addressInput;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.firstNameInput = firstNameInput;
        this.firstNameLayout = firstNameLayout;
        this.lastNameInput = lastNameInput;
        this.lastNameLayout = lastNameLayout;
        this.cityInput = cityInput;
        this.phoneInput = phoneInput;
        this.toolbar = toolbar;
        this.passwordInput = passwordInput;
        this.zipInput = zipInput;
    }
}
