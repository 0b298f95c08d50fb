/*
 * Feeds a DetailViewModel's weather items and forecast visibility into a forecast container
 * through one UiBindings call. setDetailModel observes the model in slot 0, and
 * onChangeDetailModel sets one dirty bit per reported property. executeBindings uses 0xf for every
 * mask, so it reloads both values whenever any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.DetailViewModel;

import com.ixrivik.util.UiBindings;

public class WeatherItemsBindingImpl extends DetailModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout leftContainer;
    @NonNull
    private final LinearLayout forecastContainer;

    /**
     * -1L marks every bit, so the first pass calls bindWeatherForecast.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Without an id map, the two containers are found by binding tags in slots 0 and 1.
        viewsWithIds = null;
    }

    public WeatherItemsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includedLayouts, viewsWithIds));
    }
    private WeatherItemsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 1);

        // leftContainer is the root in slot 0; forecastContainer is slot 1 and is the only view
        // that is given data.
        this.leftContainer = (LinearLayout) bindings[0];
        this.leftContainer.setTag(null);
        this.forecastContainer = (LinearLayout) bindings[1];
        this.forecastContainer.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies outside the property bits 0x1 to 0x4 but inside the 0xf mask, so
            // invalidating refreshes the forecast.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetailModel((DetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 (the whole model) sets 0x1, 7 sets 0x2 and 101 sets 0x4. Because every mask here is
     * 0xf, any of them reloads both getters. Other ids return false.
     */
    private boolean onChangeDetailModel(DetailViewModel detailModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDetailModel(@Nullable DetailViewModel DetailModel) {
        // Observation moves to the new model, so its changes arrive as local id 0.
        updateRegistration(0, DetailModel);
        this.detailModel = DetailModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's variable; a rebind is scheduled next.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<com.ixrivik.riserkit.model.mapping.WeatherItem> detailModelWeatherItems = null;
        boolean detailModelForecastVisible = false;
        app.viewmodel2.DetailViewModel detailModel = this.detailModel;

        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xfL) != 0)) {
                    // A null model gives a null list and a false visibility, and both are still
                    // passed to bindWeatherForecast.
                    if (detailModel != null) {
                        // read detailModel.weatherItems
                        detailModelWeatherItems = detailModel.getWeatherItems();
                    }
            }
            if (((dirtyFlags & 0xfL) != 0)) {
                    if (detailModel != null) {
                        // read detailModel.forecastVisible
                        detailModelForecastVisible = detailModel.isForecastVisible();
                    }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Both values go into one call, so the container is always updated from a pair read in
            // the same pass.
            UiBindings.bindWeatherForecast(this.forecastContainer, detailModelWeatherItems, detailModelForecastVisible);
        }
    }
}
