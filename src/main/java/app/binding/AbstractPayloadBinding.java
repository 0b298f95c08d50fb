/*
 * Declares a binding whose only state is a protected UserCardViewModel slot and an abstract
 * setPayload; it keeps no view references.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.UserCardViewModel;

public abstract class AbstractPayloadBinding extends ViewDataBinding {
    protected UserCardViewModel payload;

    protected AbstractPayloadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPayload(UserCardViewModel userCardViewModel);
}
