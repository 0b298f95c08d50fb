package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Abstract holder for three buttons, passed in first, second, third order.
 */
public abstract class ThreeButtonBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final MaterialButton firstButton;
    @androidx.annotation.NonNull
    public final MaterialButton secondButton;
    @androidx.annotation.NonNull
    public final MaterialButton thirdButton;

    /**
     * All three parameters have the same type, so only their order tells them apart.
     */
    protected ThreeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton firstButton
        , MaterialButton secondButton
        , MaterialButton thirdButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

}
