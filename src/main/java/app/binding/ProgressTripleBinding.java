/*
 * Holds three plain View references. The constructor takes them as progressOne, progressThree,
 * progressTwo, not in numeric order, and stores each after ViewDataBinding's setup.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressTripleBinding extends ViewDataBinding {
    @NonNull
    public final View progressOne;
    @NonNull
    public final View progressThree;
    @NonNull
    public final View progressTwo;

    protected ProgressTripleBinding(Object bindingComponent, View root, int localFieldCount, View progressOne, View progressThree, View progressTwo) {
        super(bindingComponent, root, localFieldCount);
        this.progressOne = progressOne;
        this.progressThree = progressThree;
        this.progressTwo = progressTwo;
    }
}
