/*
 * Holds the views of a comparison block: a title, a contentLayout, two progress bars each paired
 * with a value text, and a pro badge. The fields are final and set only by the protected
 * constructor. StatisticsMonthBinding exposes one instance as comparisonPrevious.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ProgressStatsBinding2 extends ViewDataBinding {

    public final MaterialTextView titleText;

    public final ConstraintLayout contentLayout;

    public final LinearProgressIndicator firstProgress;

    public final MaterialTextView firstValueText;

    public final LinearProgressIndicator secondProgress;

    public final MaterialTextView secondValueText;

    public final MaterialTextView proBadge;

    /**
     * firstProgress with firstValueText and secondProgress with secondValueText are kept as
     * separate pairs; each argument is stored as given.
     */
    protected ProgressStatsBinding2(Object obj, View view, int i,
                                    MaterialTextView titleText, ConstraintLayout contentLayout,
                                    LinearProgressIndicator firstProgress, MaterialTextView firstValueText, LinearProgressIndicator secondProgress, MaterialTextView secondValueText, MaterialTextView proBadge) {
        super(obj, view, i);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.firstProgress = firstProgress;
        this.firstValueText = firstValueText;
        this.secondProgress = secondProgress;
        this.secondValueText = secondValueText;
        this.proBadge = proBadge;
    }
}
