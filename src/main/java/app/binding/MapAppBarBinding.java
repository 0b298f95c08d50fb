/*
 * Abstract data-binding base for a header that combines an AppBarLayout and toolbar with a
 * MapLibre MapView, a user icon and an image view; a concrete subclass passes the five views in,
 * and they stay fixed as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.customeview.RiserUserIcon;

import org.maplibre.android.maps.MapView;

public abstract class MapAppBarBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ImageView detailLocGetaway;
    public final RiserUserIcon userIcon;
    public final MapView detailLocationMap;
    public final Toolbar toolbar;


    /**
     * Views are assigned in argument order; the five parameters all have different types, so the
     * compiler catches a misplaced argument.
     */
    protected MapAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ImageView detailLocGetaway, RiserUserIcon userIcon, MapView detailLocationMap, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.detailLocGetaway = detailLocGetaway;
        this.userIcon = userIcon;
        this.detailLocationMap = detailLocationMap;
        this.toolbar = toolbar;
    }
}
