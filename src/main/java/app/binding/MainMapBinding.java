/*
 * Holds typed references to the views of a map screen: an app bar with a toolbar, avatar and logo
 * images, a user icon, title and subtitle texts, a content layout and a MapLibre map view. A
 * subclass passes the views to the protected constructor, which forwards the binding component,
 * root and observed-field count to ViewDataBinding before storing each view in a final public
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainMapBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final com.ixrivik.customeview.RiserUserIcon userIcon;
    @NonNull
    public final org.maplibre.android.maps.MapView placePickerMap;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;

    /**
     * The parameter order is not the field order, so a subclass must pass views by this list.
     * Swapping the two ImageView parameters, or the two text parameters, still compiles.
     */
    protected MainMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , ImageView avatarImage
        , com.google.android.material.textview.MaterialTextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , org.maplibre.android.maps.MapView placePickerMap
        , androidx.appcompat.widget.Toolbar toolbar
        , ImageView logoImage
        , com.ixrivik.customeview.RiserUserIcon userIcon
        , com.google.android.material.textview.MaterialTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.placePickerMap = placePickerMap;
        this.toolbar = toolbar;
        this.logoImage = logoImage;
        this.userIcon = userIcon;
        this.subtitleText = subtitleText;
    }
}
