/*
 * Holds four view references for a share row: an AppCompatImageView, a check ImageView, a
 * LinearLayoutCompat of share icons and a caption TextView. They are stored once by the protected
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding extends ViewDataBinding {

    public final AppCompatImageView achievementShareImageview;

    public final ImageView checkImage;

    public final LinearLayoutCompat achievementShareLlShareIcons;

    public final TextView captionText;

    /**
     * The two image arguments differ in type, AppCompatImageView first and plain ImageView second,
     * matching the field order.
     */
    protected ImageRowBinding(Object obj, View view, int i,
                              AppCompatImageView achievementShareImageview, ImageView checkImage,
                              LinearLayoutCompat achievementShareLlShareIcons, TextView captionText) {
        super(obj, view, i);
        this.achievementShareImageview = achievementShareImageview;
        this.checkImage = checkImage;
        this.achievementShareLlShareIcons = achievementShareLlShareIcons;
        this.captionText = captionText;
    }
}
