/*
 * Data-binding base class that exposes four views of an area-picking screen: a label, the
 * AreaPicker view, a MapLibre MapView and a toolbar. A subclass locates these views and calls the
 * constructor. The constructor passes the component, root and observed-field count to
 * ViewDataBinding and stores each view in a final public field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class AreaPickerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final com.ixrivik.map.offline.AreaPicker areaPicker;
    @NonNull
    public final org.maplibre.android.maps.MapView detailLocationMap;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected AreaPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView label
        , com.ixrivik.map.offline.AreaPicker areaPicker
        , org.maplibre.android.maps.MapView detailLocationMap
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.areaPicker = areaPicker;
        this.detailLocationMap = detailLocationMap;
        this.toolbar = toolbar;
    }
}
