/*
 * Abstract binding for the calendar day layout, holding the day's background view and its text.
 * The static helpers attach a binding to a view that already exists instead of inflating a new
 * one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.ixrivik.R;

public abstract class CalendarDayLayoutBinding extends androidx.databinding.ViewDataBinding {

  public final View dayBackground;

  public final TextView dayText;

  protected CalendarDayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dayBackground, TextView dayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayBackground = dayBackground;
    this.dayText = dayText;
  }

  public static CalendarDayLayoutBinding bind(View view) {
    // Forwards to bindWithComponent with the app-wide default component, which is null unless one
    // has been set.
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarDayLayoutBinding bindWithComponent(View view,
      Object component) {
    // The calendar_day_layout id tells the library which layout's binding to build for this view.
    return (CalendarDayLayoutBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.calendar_day_layout);
  }
}
