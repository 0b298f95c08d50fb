/*
 * Abstract data-binding base for a status row layout. It holds an icon, title, subtitle, value and
 * unit texts, plus a status icon with its text. A concrete subclass passes the views to the
 * protected constructor, which stores them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatusRowsBinding extends ViewDataBinding {
    public final ImageView iconView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView unitText;

    public final ImageView statusIcon;

    public final TextView statusText;

    /**
     * Five TextView arguments are matched only by position, so the subclass must keep this order:
     * title, subtitle, value, unit, status.
     */
    protected StatusRowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, TextView titleText, TextView subtitleText, TextView valueText,
        TextView unitText, ImageView statusIcon, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }
}
