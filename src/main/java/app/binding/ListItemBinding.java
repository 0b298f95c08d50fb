/*
 * Abstract view holder for a list row of five views: a divider, an icon and three text views.
 * ViewDataBinding receives the component, root and field count, and each view is kept in a public
 * final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ListItemBinding extends ViewDataBinding {

    public final View divider;
    public final ImageView iconImage;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView valueText;

    /**
     * Only position tells the three MaterialTextView parameters apart: title, then subtitle, then
     * value.
     */
    protected ListItemBinding(Object bindingComponent, View root, int localFieldCount
        , View divider
        , ImageView iconImage
        , MaterialTextView titleText
        , MaterialTextView subtitleText
        , MaterialTextView valueText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

}
