/*
 * Holds one Material Slider, stored once by the constructor, so callers read or listen to its
 * value through the slider field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SliderBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.slider.Slider slider;

    protected SliderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.slider.Slider slider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slider = slider;
    }
}
