/*
 * Holds one TextView and declares a SectionStatsViewModel variable. Subclasses implement
 * setSettingsViewModel and may keep the model in the protected mSettingsViewModel field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public abstract class SettingsTextBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final TextView textView;
    // variables
    protected app.viewmodel2.SectionStatsViewModel mSettingsViewModel;

    protected SettingsTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setSettingsViewModel(app.viewmodel2.SectionStatsViewModel settingsViewModel);
}
