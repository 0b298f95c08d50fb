/*
 * Gives typed access to a grid of thirteen MaterialButton views, one SwitchMaterial and a
 * FrameLayout for content. The constructor stores each of them once in a final field. No variable
 * or inflate helper is declared here, so a concrete subclass decides which views are passed in.
 * Callers then read the fields to attach listeners or change state.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonGridBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton eighthButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton eleventhButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton fifthButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton firstButton;
    @NonNull
    public final android.widget.FrameLayout contentLayout;
    @NonNull
    public final com.google.android.material.button.MaterialButton fourthButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton ninthButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton secondButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton seventhButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton sixthButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton tenthButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton thirdButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton thirteenthButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton twelfthButton;
    /**
     * toggleSwitch is the only SwitchMaterial. In the constructor it is passed between
     * seventhButton and contentLayout, not with the other non-button view at the end.
     */
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial toggleSwitch;

    /**
     * Thirteen of the fifteen view parameters share the MaterialButton type and follow no numeric
     * order. The list runs eighth, eleventh, fifth, first, fourth, ninth, second, seventh, then
     * toggleSwitch and contentLayout, then sixth, tenth, third, thirteenth, twelfth. A subclass
     * that passes the buttons in numeric order still compiles, yet almost every field would then
     * point at a different button than its name says. The argument order must therefore match this
     * list exactly.
     */
    protected ButtonGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton eighthButton
        , com.google.android.material.button.MaterialButton eleventhButton
        , com.google.android.material.button.MaterialButton fifthButton
        , com.google.android.material.button.MaterialButton firstButton
        , com.google.android.material.button.MaterialButton fourthButton
        , com.google.android.material.button.MaterialButton ninthButton
        , com.google.android.material.button.MaterialButton secondButton
        , com.google.android.material.button.MaterialButton seventhButton
        , com.google.android.material.switchmaterial.SwitchMaterial toggleSwitch
        , android.widget.FrameLayout contentLayout
        , com.google.android.material.button.MaterialButton sixthButton
        , com.google.android.material.button.MaterialButton tenthButton
        , com.google.android.material.button.MaterialButton thirdButton
        , com.google.android.material.button.MaterialButton thirteenthButton
        , com.google.android.material.button.MaterialButton twelfthButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.eighthButton = eighthButton;
        this.eleventhButton = eleventhButton;
        this.fifthButton = fifthButton;
        this.firstButton = firstButton;
        this.contentLayout = contentLayout;
        this.fourthButton = fourthButton;
        this.ninthButton = ninthButton;
        this.secondButton = secondButton;
        this.seventhButton = seventhButton;
        this.sixthButton = sixthButton;
        this.tenthButton = tenthButton;
        this.thirdButton = thirdButton;
        this.thirteenthButton = thirteenthButton;
        this.twelfthButton = twelfthButton;
        this.toggleSwitch = toggleSwitch;
    }
}
