/*
 * Holds typed references to ten views of an inflated layout: seven MaterialTextView labels, a
 * MaterialButton, a SeekBar and a LinearProgressIndicator. The protected constructor runs
 * ViewDataBinding's setup with the root and localFieldCount, then stores each view in a final
 * field. Nothing here links the SeekBar to the indicator or to the texts.
 */
package app.binding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ProgressBinding2 extends ViewDataBinding {
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView valueText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final MaterialTextView captionText;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final MaterialTextView minText;
    @NonNull
    public final MaterialTextView maxText;
    @NonNull
    public final MaterialTextView currentText;

    /**
     * Seven arguments are MaterialTextView. A caller that swaps two of them, such as minText and
     * maxText, still compiles but shows values in the wrong view, so this order is the contract.
     */
    protected ProgressBinding2(Object bindingComponent, View root, int localFieldCount, MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView valueText, MaterialButton actionButton, MaterialTextView captionText, SeekBar seekBar, LinearProgressIndicator progressIndicator, MaterialTextView minText, MaterialTextView maxText, MaterialTextView currentText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.actionButton = actionButton;
        this.captionText = captionText;
        this.seekBar = seekBar;
        this.progressIndicator = progressIndicator;
        this.minText = minText;
        this.maxText = maxText;
        this.currentText = currentText;
    }
}
