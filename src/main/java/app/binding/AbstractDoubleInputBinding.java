/*
 * Holds typed references to two labelled text inputs, each inside its own linear container, plus
 * an error label of one layout, over the data binding base class.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractDoubleInputBinding extends ViewDataBinding {
    public final EditText firstInput;
    public final LinearLayout firstContainer;
    public final TextView firstLabel;
    public final LinearLayout secondContainer;
    public final TextView secondLabel;
    public final EditText secondInput;
    public final TextView errorLabel;

    /**
     * The two EditText arguments sit apart in the list (first and sixth), and the containers and
     * labels share types. Swapping positions still compiles but wires the wrong views.
     */
    protected AbstractDoubleInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText _firstInput, LinearLayout _firstContainer, TextView _firstLabel, LinearLayout _secondContainer, TextView _secondLabel, EditText _secondInput, TextView _errorLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = _firstInput;
        this.firstContainer = _firstContainer;
        this.firstLabel = _firstLabel;
        this.secondContainer = _secondContainer;
        this.secondLabel = _secondLabel;
        this.secondInput = _secondInput;
        this.errorLabel = _errorLabel;
    }
}
