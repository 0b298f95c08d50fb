/*
 * Holds six view references for a row with an action button, an icon and a badge image, and label,
 * value and unit texts. They are stored once by the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonTextBinding extends ViewDataBinding {

    public final MaterialButton actionButton;

    public final TextView labelText;

    public final ImageView iconImage;

    public final ImageView badgeImage;

    public final TextView valueText;

    public final TextView unitText;

    /**
     * Three TextView and two ImageView arguments sit at fixed positions, so swapping two of the
     * same type would still compile.
     */
    protected ButtonTextBinding(Object obj, View view, int i, MaterialButton actionButton,
                                TextView labelText, ImageView iconImage, ImageView badgeImage,
                                TextView valueText, TextView unitText) {
        super(obj, view, i);
        this.actionButton = actionButton;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.valueText = valueText;
        this.unitText = unitText;
    }
}
