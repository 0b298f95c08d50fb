/*
 * Binds a row of icon, title, subtitle and progress bar views to an OfflineRegionViewModel held in
 * item. Subclasses write that model through setItem, and callers read it back with getItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.OfflineRegionViewModel;

public abstract class ProgressItemBinding extends ViewDataBinding {

    @androidx.databinding.Bindable
    protected OfflineRegionViewModel item;
    @androidx.annotation.NonNull
    public final ImageView iconView;
    @androidx.annotation.NonNull
    public final ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final TextView subtitleText;
    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * Parameter order is icon, title, progress bar, subtitle. Title and subtitle are both
     * TextView, so exchanging them still compiles.
     */
    protected ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , TextView titleText
        , ProgressBar progressBar
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setItem(@androidx.annotation.Nullable OfflineRegionViewModel Item);

    @androidx.annotation.Nullable
    public OfflineRegionViewModel getItem() {
        return item;
    }
}
