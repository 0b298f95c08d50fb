/*
 * Gives typed access to a form's views as final fields, all fixed once by the constructor. There
 * are name, email, password, confirm-password and phone inputs, and six TextInputLayout wrappers.
 * There are also a logo, a LoadingButtonView submit button, a continue button, a footer text and a
 * photo container with four nested progress bindings. Callers read these fields directly, and each
 * nested binding exposes its own views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * This is the base binding for a form with four progress section sub-bindings. addEditBikePhoto1
 * through addEditBikePhoto4 are themselves bindings, not plain views.
 */
public abstract class LoadingFormBinding extends ViewDataBinding {
    /**
     * addressLayout and cityLayout have no matching TextInputEditText field here. Their inputs can
     * be reached with TextInputLayout.getEditText().
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout addressLayout;
    @NonNull
    public final ThreeImageProgressBinding addEditBikePhoto1;
    /**
     * firstNameInput and lastNameInput have no TextInputLayout field, the reverse of the address
     * and city case.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText firstNameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText lastNameInput;
    @NonNull
    public final ThreeImageProgressBinding addEditBikePhoto4;
    /**
     * continueButton is a MaterialButton and submitButton a LoadingButtonView. Because they differ
     * in type, their constructor positions cannot be exchanged by mistake.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton continueButton;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView footerText;
    /**
     * submitButton is the first view parameter of the constructor, although it is declared well
     * after other fields.
     */
    @NonNull
    public final com.ixrivik.customeview.LoadingButtonView submitButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout cityLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText confirmPasswordInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout confirmPasswordLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    /**
     * logoImage is the only image view held directly by this binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView logoImage;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout passwordLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText phoneInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout phoneLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout addEditBikeLlMorePhotos;
    @NonNull
    public final ThreeImageProgressBinding addEditBikePhoto2;
    @NonNull
    public final ThreeImageProgressBinding addEditBikePhoto3;

    /**
     * There are 21 parameters, ordered differently from the fields. The four section bindings come
     * in sequence after addEditBikeLlMorePhotos, and continueButton and footerText come last. Passing views in
     * field order would swap inputs of the same type without a compile error, because many
     * parameters share the TextInputEditText and TextInputLayout types.
     */
    protected LoadingFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ixrivik.customeview.LoadingButtonView submitButton
        , com.google.android.material.textfield.TextInputEditText firstNameInput
        , com.google.android.material.textfield.TextInputEditText lastNameInput
        , com.google.android.material.textfield.TextInputLayout emailLayout
        , com.google.android.material.textfield.TextInputLayout passwordLayout
        , com.google.android.material.textfield.TextInputLayout confirmPasswordLayout
        , com.google.android.material.textfield.TextInputLayout phoneLayout
        , com.google.android.material.textfield.TextInputLayout addressLayout
        , com.google.android.material.textfield.TextInputLayout cityLayout
        , com.google.android.material.textfield.TextInputEditText emailInput
        , com.google.android.material.textfield.TextInputEditText passwordInput
        , com.google.android.material.textfield.TextInputEditText confirmPasswordInput
        , com.google.android.material.textfield.TextInputEditText phoneInput
        , androidx.appcompat.widget.AppCompatImageView logoImage
        , androidx.constraintlayout.widget.ConstraintLayout addEditBikeLlMorePhotos
        , ThreeImageProgressBinding addEditBikePhoto1
        , ThreeImageProgressBinding addEditBikePhoto2
        , ThreeImageProgressBinding addEditBikePhoto3
        , ThreeImageProgressBinding addEditBikePhoto4
        , com.google.android.material.button.MaterialButton continueButton
        , com.google.android.material.textview.MaterialTextView footerText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable local fields a subclass may
        // register; this class registers none itself.
        super(_bindingComponent, _root, _localFieldCount);
        // The assignments follow the field order, not the parameter order, so a new field must be
        // matched by name rather than by position.
        this.addressLayout = addressLayout;
        this.addEditBikePhoto1 = addEditBikePhoto1;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.addEditBikePhoto4 = addEditBikePhoto4;
        this.continueButton = continueButton;
        this.footerText = footerText;
        this.submitButton = submitButton;
        this.cityLayout = cityLayout;
        this.confirmPasswordInput = confirmPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.logoImage = logoImage;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.addEditBikeLlMorePhotos = addEditBikeLlMorePhotos;
        this.addEditBikePhoto2 = addEditBikePhoto2;
        this.addEditBikePhoto3 = addEditBikePhoto3;
    }
}
