/*
 * Carries no views, only a TripNameChangeViewModel variable. Subclasses implement setViewModel and
 * may keep the model in the protected mViewModel field.
 */
package app.binding;

import android.view.View;

import app.viewmodel2.TripNameChangeViewModel;

public abstract class ViewModelBaseBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected TripNameChangeViewModel mViewModel;

    protected ViewModelBaseBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(app.viewmodel2.TripNameChangeViewModel viewModel);
}
