/*
 * Abstract data-binding base that exposes no views but holds a DetailViewModel; each subclass
 * implements setDetailModel to decide how the model is stored.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.DetailViewModel;

public abstract class DetailModelBinding extends ViewDataBinding {
    /**
     * Null until a subclass's setDetailModel assigns it.
     */
    protected DetailViewModel detailModel;

    protected DetailModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setDetailModel(DetailViewModel detailModel);
}
