/*
 * Exposes the block, remove and unfollow buttons of a follow-options layout as final fields. All
 * three are MaterialButton and are passed by position, so the subclass must keep the block,
 * remove, unfollow order or the buttons' roles swap without a compile error.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ThreeButtonBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final MaterialButton followOptionsBtnBlock;
    @androidx.annotation.NonNull
    public final MaterialButton followOptionsBtnRemove;
    @androidx.annotation.NonNull
    public final MaterialButton followOptionsBtnUnfollow;

    protected ThreeButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton followOptionsBtnBlock
        , MaterialButton followOptionsBtnRemove
        , MaterialButton followOptionsBtnUnfollow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followOptionsBtnBlock = followOptionsBtnBlock;
        this.followOptionsBtnRemove = followOptionsBtnRemove;
        this.followOptionsBtnUnfollow = followOptionsBtnUnfollow;
    }

}
