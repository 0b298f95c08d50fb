package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a row with an arrow image, a check image, a content layout and a caption. The two
 * image arguments must not be swapped, because both are accepted as ImageView.
 */
public abstract class ImageRowBinding extends ViewDataBinding {

    public final AppCompatImageView arrowImage;

    public final ImageView checkImage;

    public final LinearLayoutCompat contentLayout;

    public final TextView captionText;

    protected ImageRowBinding(Object obj, View view, int i,
                              AppCompatImageView arrowImage, ImageView checkImage,
                              LinearLayoutCompat contentLayout, TextView captionText) {
        super(obj, view, i);
        this.arrowImage = arrowImage;
        this.checkImage = checkImage;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
    }
}
