/*
 * Holds an icon with a title and a subtitle text from one layout, all assigned once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ImageTitleBinding extends ViewDataBinding {
    public final ImageView icon;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    /**
     * titleText and subtitleText share a type, so their argument order alone decides which text
     * view each field names.
     */
    protected ImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, MaterialTextView titleText, MaterialTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
