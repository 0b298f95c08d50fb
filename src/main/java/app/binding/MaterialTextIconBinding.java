/*
 * Gives final access to a title, a subtitle and an icon of one layout. The constructor takes title
 * first, then icon, then subtitle. Title and subtitle share a type, so swapping them would compile
 * but mix up the two texts.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class MaterialTextIconBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView icon;
    @androidx.annotation.NonNull
    public final MaterialTextView subtitle;
    @androidx.annotation.NonNull
    public final MaterialTextView title;

    protected MaterialTextIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialTextView title
        , ImageView icon
        , MaterialTextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

}
