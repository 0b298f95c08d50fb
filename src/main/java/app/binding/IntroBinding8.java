package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.customeview.IntroProgressIndicatorView;

/**
 * Binding for an intro screen with six navigation buttons, a progress indicator and a title. All
 * six buttons have the same type, so their names are fixed only by argument position.
 */
public abstract class IntroBinding8 extends ViewDataBinding {

    public final MaterialButton skipButton;

    public final MaterialButton nextButton;

    public final MaterialButton backButton;

    public final MaterialButton continueButton;

    public final MaterialButton cancelButton;

    public final MaterialButton doneButton;

    public final IntroProgressIndicatorView progressView;

    public final AppCompatTextView titleText;

    /**
     * A subclass must pass the buttons in the declared order. A swap compiles but wires the wrong
     * button to each field.
     */
    protected IntroBinding8(Object obj, View view, int i,
                            MaterialButton skipButton,
                            MaterialButton nextButton, MaterialButton backButton,
                            MaterialButton continueButton, MaterialButton cancelButton,
                            MaterialButton doneButton, IntroProgressIndicatorView progressView,
                            AppCompatTextView titleText) {
        super(obj, view, i);
        this.skipButton = skipButton;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.progressView = progressView;
        this.titleText = titleText;
    }
}
