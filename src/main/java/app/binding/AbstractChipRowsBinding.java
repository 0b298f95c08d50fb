/*
 * Holds typed references to one layout's header (divider, title, icon), four row dividers with
 * three row icons, four labels and a chip, while the data binding base class tracks rebinds. The
 * class only stores views: the constructor copies each argument into its matching public final
 * field and binds nothing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

public abstract class AbstractChipRowsBinding extends ViewDataBinding {
    public final View headerDivider;
    public final TextView headerTitle;
    public final ImageView headerIcon;
    public final View row1Divider;
    public final ImageView row1Icon;
    public final View row2Divider;
    public final ImageView row2Icon;
    public final View row3Divider;
    public final ImageView row3Icon;
    public final View row4Divider;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final Chip chip;

    /**
     * All fifteen views are positional, and many share a type (View, ImageView, TextView). A
     * subclass that passes them out of order compiles but puts, say, one row's icon into another
     * row's field.
     */
    protected AbstractChipRowsBinding(Object _bindingComponent, View _root, int _localFieldCount, View _headerDivider, TextView _headerTitle, ImageView _headerIcon, View _row1Divider, ImageView _row1Icon, View _row2Divider, ImageView _row2Icon, View _row3Divider, ImageView _row3Icon, View _row4Divider, TextView _label1, TextView _label2, TextView _label3, TextView _label4, Chip _chip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerDivider = _headerDivider;
        this.headerTitle = _headerTitle;
        this.headerIcon = _headerIcon;
        this.row1Divider = _row1Divider;
        this.row1Icon = _row1Icon;
        this.row2Divider = _row2Divider;
        this.row2Icon = _row2Icon;
        this.row3Divider = _row3Divider;
        this.row3Icon = _row3Icon;
        this.row4Divider = _row4Divider;
        this.label1 = _label1;
        this.label2 = _label2;
        this.label3 = _label3;
        this.label4 = _label4;
        this.chip = _chip;
    }
}
