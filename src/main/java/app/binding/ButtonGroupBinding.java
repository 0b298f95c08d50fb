package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding that exposes four buttons. The superclass receives the local field count, which is
 * how many observed objects subclasses register.
 */
public abstract class ButtonGroupBinding extends ViewDataBinding {

    public final MaterialButton firstButton;
    public final MaterialButton fourthButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;

    /**
     * The parameter order (first, second, third, fourth) differs from the field declaration order,
     * so callers must pass the buttons in parameter order.
     */
    protected ButtonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton,
                                 MaterialButton fourthButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

}
