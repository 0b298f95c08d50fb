/*
 * Abstract view holder for a loading layout: a message text, a content layout, a circular progress
 * indicator and a button. After ViewDataBinding takes the component, root and field count, the
 * constructor stores each view in a public final field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class LoadingBinding2 extends ViewDataBinding {

    public final MaterialTextView messageText;
    public final LinearLayoutCompat contentLayout;
    public final CircularProgressIndicator loadingIndicator;
    public final MaterialButton setHomebase;

    /**
     * Each parameter has its own type, so passing two of them swapped fails to compile. A subclass
     * that casts the wrong array slot to one of these types fails at runtime with a
     * ClassCastException instead.
     */
    protected LoadingBinding2(Object bindingComponent, View root, int localFieldCount
        , MaterialTextView messageText
        , LinearLayoutCompat contentLayout
        , CircularProgressIndicator loadingIndicator
        , MaterialButton setHomebase
    ) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.loadingIndicator = loadingIndicator;
        this.setHomebase = setHomebase;
    }

}
