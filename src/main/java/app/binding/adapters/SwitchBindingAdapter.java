package app.binding.adapters;

import android.widget.CompoundButton;

/**
 * The checked-state setter the binding classes call: a switch is touched only when its state
 * differs, so that an unchanged value fires no change listener.
 */
public class SwitchBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
