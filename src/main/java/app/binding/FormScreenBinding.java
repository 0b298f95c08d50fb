/*
 * Abstract data-binding base for a form layout with a LoadingButtonView, three text inputs, six
 * buttons and two image views. A concrete subclass finds these views and passes them all at once
 * to the protected constructor. The constructor gives ViewDataBinding its component, root and
 * observed-field count, then keeps each view in a public final field for callers to read.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class FormScreenBinding extends ViewDataBinding {
    public final LoadingButtonView loadingButton;

    public final TextInputEditText firstInput;

    public final TextInputEditText secondInput;

    public final TextInputEditText thirdInput;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final MaterialButton thirdButton;

    public final MaterialButton fourthButton;

    public final MaterialButton fifthButton;

    public final MaterialButton sixthButton;

    public final AppCompatImageView helmetImage;

    public final AppCompatImageView secondIcon;

    /**
     * Same-typed arguments are matched only by position: three TextInputEditText, six
     * MaterialButton and two AppCompatImageView. A subclass that passes them out of order still
     * compiles, but then, for example, firstButton points at the view meant for secondButton.
     */
    protected FormScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LoadingButtonView loadingButton, TextInputEditText firstInput,
        TextInputEditText secondInput, TextInputEditText thirdInput, MaterialButton firstButton,
        MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton,
        MaterialButton fifthButton, MaterialButton sixthButton, AppCompatImageView helmetImage,
        AppCompatImageView secondIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingButton = loadingButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.helmetImage = helmetImage;
        this.secondIcon = secondIcon;
    }
}
