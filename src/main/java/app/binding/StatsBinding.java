/*
 * Abstract binding for a layout with a guideline, an avatar image, title, subtitle, distance,
 * time, date and status texts, and an icon, all as public final fields. Subclasses supply the nine
 * views once through the protected constructor, in its parameter order. Six arguments share the
 * TextView type, so swapping two of them still compiles but puts text in the wrong view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class StatsBinding extends ViewDataBinding {
  // views
  public final Guideline guideline;
  public final ImageView avatarView;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView distanceText;
  public final TextView timeText;
  public final TextView dateText;
  public final TextView statusText;
  public final ImageView iconView;
  protected StatsBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline,
      ImageView avatarView, TextView titleText, TextView subtitleText, TextView distanceText,
      TextView timeText, TextView dateText, TextView statusText, ImageView iconView) {
    super(bindingComponent, root, localFieldCount);
    this.guideline = guideline;
    this.avatarView = avatarView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.distanceText = distanceText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.iconView = iconView;
  }
}
