/*
 * Abstract binding for the place-search map layout, exposing two icons, a progress indicator, a
 * title and a map view. It also declares two bound variables, a map click handler and a search
 * state. Their setters are abstract and left to a concrete subclass, while the getters here just
 * return the protected fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixrivik.feature.placesearch.PlaceSearchMapFragment;

import org.maplibre.android.maps.MapView;

public abstract class PlaceSearchMapBinding extends androidx.databinding.ViewDataBinding {

  public final ImageView startIcon;

  public final ImageView endIcon;

  public final CircularProgressIndicator progressIndicator;

  public final TextView titleText;

  public final MapView mapView;

  /**
   * Written by the subclass's setMapClickListener; stays null until a value is set.
   */
  protected PlaceSearchMapFragment.InputHandler mMapClickListener;

  /**
   * Written by the subclass's setSearchListener; null until set.
   */
  protected PlaceSearchMapFragment.State mSearchListener;

  protected PlaceSearchMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView startIcon, ImageView endIcon, CircularProgressIndicator progressIndicator,
      TextView titleText, MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
    this.mapView = mapView;
  }

  /**
   * Implemented by the concrete binding, which is expected to store the value in mMapClickListener
   * so getMapClickListener returns it.
   */
  public abstract void setMapClickListener(PlaceSearchMapFragment.InputHandler mapClickListener);

  public abstract void setSearchListener(PlaceSearchMapFragment.State searchListener);

  public PlaceSearchMapFragment.InputHandler getMapClickListener() {
    return mMapClickListener;
  }

  public PlaceSearchMapFragment.State getSearchListener() {
    return mSearchListener;
  }
}
