/*
 * Holds the four material buttons of a bound layout as public final fields, so callers can reach
 * them without looking them up. Concrete subclasses supply the views, and the data binding base
 * class handles binding state.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonGroupBinding extends ViewDataBinding {

    public final MaterialButton mutePostingNotificaions;
    public final MaterialButton reportOptionsReport;
    public final MaterialButton reportOptionsDeleteComment;
    public final MaterialButton reportOptionsDeletePosting;

    /**
     * After the first three arguments, the order is mute, delete comment, delete posting, report.
     * This differs from the field order, so a subclass must pass its views in this parameter
     * order.
     */
    protected ButtonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 MaterialButton mutePostingNotificaions, MaterialButton reportOptionsDeleteComment, MaterialButton reportOptionsDeletePosting,
                                 MaterialButton reportOptionsReport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mutePostingNotificaions = mutePostingNotificaions;
        this.reportOptionsDeleteComment = reportOptionsDeleteComment;
        this.reportOptionsDeletePosting = reportOptionsDeletePosting;
        this.reportOptionsReport = reportOptionsReport;
    }

}
