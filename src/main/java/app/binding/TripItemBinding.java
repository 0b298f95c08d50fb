/*
 * Declares a MeCommentViewModel binding variable for a layout with no view fields. mTripItem is
 * left to the subclass that implements the nullable setTripItem.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.MeCommentViewModel;

public abstract class TripItemBinding extends ViewDataBinding {
    protected MeCommentViewModel mTripItem;

    protected TripItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setTripItem(@Nullable MeCommentViewModel tripItem);
}
