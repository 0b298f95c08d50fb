package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.SectionJalvenorViewModel;

/**
 * Has no view fields. It only keeps the SectionJalvenorViewModel passed to setState.
 */
public abstract class StateHolderBinding extends ViewDataBinding {
    protected SectionJalvenorViewModel mState;

    protected StateHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setState(SectionJalvenorViewModel state);
}
