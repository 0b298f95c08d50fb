/*
 * Holds title, value and caption MaterialTextView references of an inflated layout, taken in that
 * order after ViewDataBinding's setup. All three share a type, so passing them out of order
 * compiles but puts text in the wrong view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TextTripleBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView valueText;
    @NonNull
    public final MaterialTextView captionText;

    protected TextTripleBinding(Object bindingComponent, View root, int localFieldCount, MaterialTextView titleText, MaterialTextView valueText, MaterialTextView captionText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.captionText = captionText;
    }
}
