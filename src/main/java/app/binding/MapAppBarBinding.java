package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.customeview.RiserUserIcon;

import org.maplibre.android.maps.MapView;

/**
 * Holds the map app bar views, including the MapLibre MapView. Its lifecycle calls are made by
 * whoever owns this binding.
 */
public abstract class MapAppBarBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ImageView ivBackground;
    public final RiserUserIcon userIcon;
    public final MapView mapView;
    public final Toolbar toolbar;


    protected MapAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ImageView ivBackground, RiserUserIcon userIcon, MapView mapView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.ivBackground = ivBackground;
        this.userIcon = userIcon;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }
}
