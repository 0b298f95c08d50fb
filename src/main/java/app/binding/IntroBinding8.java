/*
 * Holds eight view references, six MaterialButton fields, an IntroProgressIndicatorView and a
 * title text, all fixed once by the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.customeview.IntroProgressIndicatorView;

public abstract class IntroBinding8 extends ViewDataBinding {

    public final MaterialButton introBtnConnectFriends;

    public final MaterialButton nextButton;

    public final MaterialButton introBtnFindRoutes;

    public final MaterialButton introBtnOrganizeRides;

    public final MaterialButton introBtnShareRides;

    public final MaterialButton doneButton;

    public final IntroProgressIndicatorView progressView;

    public final AppCompatTextView titleText;

    /**
     * Buttons are stored by position, not by parameter name. The first goes to
     * introBtnConnectFriends, the third to introBtnFindRoutes, the fourth to introBtnOrganizeRides
     * and the fifth to introBtnShareRides, while the second and sixth go to nextButton and
     * doneButton.
     */
    protected IntroBinding8(Object obj, View view, int i,
                            MaterialButton skipButton,
                            MaterialButton nextButton, MaterialButton backButton,
                            MaterialButton continueButton, MaterialButton cancelButton,
                            MaterialButton doneButton, IntroProgressIndicatorView progressView,
                            AppCompatTextView titleText) {
        super(obj, view, i);
        this.introBtnConnectFriends = skipButton;
        this.nextButton = nextButton;
        this.introBtnFindRoutes = backButton;
        this.introBtnOrganizeRides = continueButton;
        this.introBtnShareRides = cancelButton;
        this.doneButton = doneButton;
        this.progressView = progressView;
        this.titleText = titleText;
    }
}
