/*
 * Abstract base for a binding that exposes two SwitchMaterial views as public final fields,
 * assigned once in the constructor in the order they are passed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class TwoSwitchBinding extends ViewDataBinding {
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;

    protected TwoSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchMaterial firstSwitch,
            SwitchMaterial secondSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }
}
