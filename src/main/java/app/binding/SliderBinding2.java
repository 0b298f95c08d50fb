/*
 * Holds typed references to eleven views of an inflated layout: eight MaterialTextView labels, an
 * ImageView, a MaterialButton and a Material Slider. The protected constructor runs
 * ViewDataBinding's setup with the root and localFieldCount, then stores each view in a final
 * field, so the references never change. Nothing here reads or sets the slider's value.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public abstract class SliderBinding2 extends ViewDataBinding {
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView valueText;
    @NonNull
    public final MaterialTextView unitText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final MaterialTextView minText;
    @NonNull
    public final MaterialTextView maxText;
    @NonNull
    public final MaterialTextView currentText;
    @NonNull
    public final MaterialTextView captionText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final Slider slider;

    /**
     * Eight arguments share the MaterialTextView type. An out-of-order call, such as passing
     * currentText where minText goes, compiles and misplaces text, so callers must keep this
     * order.
     */
    protected SliderBinding2(Object bindingComponent, View root, int localFieldCount, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView valueText, MaterialTextView unitText, ImageView iconImage, MaterialTextView minText, MaterialTextView maxText, MaterialTextView currentText, MaterialTextView captionText, MaterialButton actionButton, Slider slider) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.iconImage = iconImage;
        this.minText = minText;
        this.maxText = maxText;
        this.currentText = currentText;
        this.captionText = captionText;
        this.actionButton = actionButton;
        this.slider = slider;
    }
}
