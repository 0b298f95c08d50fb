/*
 * Abstract data-binding base that holds a TripPrivacyViewModel under the name settingsModel and
 * exposes no views; subclasses implement setSettingsModel to store it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.TripPrivacyViewModel;

public abstract class SettingsModelBinding extends ViewDataBinding {
    /**
     * Null until setSettingsModel assigns it.
     */
    protected TripPrivacyViewModel settingsModel;

    protected SettingsModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setSettingsModel(TripPrivacyViewModel settingsModel);
}
