/*
 * An abstract base that stores five form views as public final fields: a loading button, three
 * text inputs and a text view. Subclasses supply them through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class LoginFormBinding2 extends ViewDataBinding {

    // views
    public final LoadingButtonView submitButton;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText homebaseInput;
    public final MaterialTextView overlineText;

    protected LoginFormBinding2(Object _bindingComponent
         , View submit_button
         , int localFieldCount
         , LoadingButtonView submitButton
         , TextInputEditText firstNameInput
         , TextInputEditText lastNameInput
         , TextInputEditText homebaseInput
         , MaterialTextView overlineText
    ) {
        // The second argument is the root view given to ViewDataBinding, whatever its parameter
        // name says. localFieldCount sets how many observed fields the binding tracks.
        super(_bindingComponent, submit_button, localFieldCount);
        this.submitButton =submitButton;
        this.firstNameInput =firstNameInput;
        this.lastNameInput =lastNameInput;
        this.homebaseInput =homebaseInput;
        this.overlineText =overlineText;
    }

}
