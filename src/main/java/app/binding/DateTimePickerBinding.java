/*
 * Abstract binding that holds a date picker and a time picker supplied by a subclass; the
 * constructor forwards the component, root and local field count to ViewDataBinding and keeps both
 * views as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.databinding.ViewDataBinding;

public abstract class DateTimePickerBinding extends ViewDataBinding {

    // Declare views
    public final DatePicker datePicker;
    public final TimePicker timePicker;

    protected DateTimePickerBinding(Object bindingComponent, View root, int localFieldCount, DatePicker datePicker, TimePicker timePicker) {
        super(bindingComponent, root, localFieldCount);
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }
}
