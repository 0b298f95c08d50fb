/*
 * Abstract data-binding base holding a divider View and three MaterialTextView fields, which the
 * protected constructor stores after initialising ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class SummaryBinding extends ViewDataBinding {
    public final View divider;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView valueText;

    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, MaterialTextView titleText, MaterialTextView subtitleText,
        MaterialTextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
