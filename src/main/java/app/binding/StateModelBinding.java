/*
 * Abstract data-binding base that holds a CommentViewModel2 as stateModel and exposes no views;
 * subclasses implement setStateModel to store it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.CommentViewModel2;

public abstract class StateModelBinding extends ViewDataBinding {
    /**
     * Null until setStateModel assigns it.
     */
    protected CommentViewModel2 stateModel;

    protected StateModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setStateModel(CommentViewModel2 stateModel);
}
