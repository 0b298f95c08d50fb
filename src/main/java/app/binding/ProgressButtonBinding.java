/*
 * Abstract data-binding base for a pair of cancel and confirm buttons with a circular progress
 * indicator; a concrete subclass supplies the three views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressButtonBinding extends ViewDataBinding {
    public final MaterialButton btnCancel;
    public final CircularProgressIndicator progressIndicator;
    public final MaterialButton btnConfirm;


    /**
     * btnCancel and btnConfirm share a type, so swapping their arguments would still compile and
     * give each button the other's role.
     */
    protected ProgressButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnCancel, CircularProgressIndicator progressIndicator, MaterialButton btnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.progressIndicator = progressIndicator;
        this.btnConfirm = btnConfirm;
    }
}
