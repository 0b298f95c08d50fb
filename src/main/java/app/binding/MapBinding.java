package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import org.maplibre.android.maps.MapView;

import androidx.databinding.ViewDataBinding;

/**
 * Screen with an app bar, toolbar title and a MapLibre MapView; the host must forward lifecycle
 * calls to detailLocationMap itself.
 */
public abstract class MapBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MapView detailLocationMap;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    protected MapBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, MapView detailLocationMap, TextView titleText, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.detailLocationMap = detailLocationMap;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
