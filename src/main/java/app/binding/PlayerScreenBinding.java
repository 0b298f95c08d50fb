/*
 * Holds final references to the sixteen views of a media player screen. These include a media3
 * PlayerView, two frames, loading and buffer progress bars, a toolbar, tab, control, info and
 * stats layouts, and a horizontal scroll view. There are also retry and action buttons and title,
 * duration and speed texts. A subclass passes all of them to the protected constructor. The class
 * declares no bindable variable, so screen code updates these views itself.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class PlayerScreenBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ProgressBar bufferBar;
    @androidx.annotation.NonNull
    public final MaterialButton actionButton;
    @androidx.annotation.NonNull
    public final MaterialTextView durationText;
    @androidx.annotation.NonNull
    public final FrameLayout overlayFrame;
    @androidx.annotation.NonNull
    public final LinearLayout tabsLayout;
    @androidx.annotation.NonNull
    public final MaterialToolbar toolbar;
    @androidx.annotation.NonNull
    public final PlayerView playerView;
    @androidx.annotation.NonNull
    public final LinearLayoutCompat statsLayout;
    @androidx.annotation.NonNull
    public final HorizontalScrollView scrollView;
    @androidx.annotation.NonNull
    public final MaterialTextView speedText;
    @androidx.annotation.NonNull
    public final FrameLayout playerFrame;
    @androidx.annotation.NonNull
    public final ProgressBar loadingBar;
    @androidx.annotation.NonNull
    public final LinearLayout controlsLayout;
    @androidx.annotation.NonNull
    public final MaterialTextView titleText;
    @androidx.annotation.NonNull
    public final MaterialButton retryButton;
    @androidx.annotation.NonNull
    public final LinearLayout infoLayout;

    /**
     * Parameters are positional. The list has two FrameLayout, two ProgressBar, two
     * MaterialButton, three LinearLayout and three MaterialTextView. Swapping two arguments of the
     * same type still compiles and silently stores the wrong view.
     */
    protected PlayerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout playerFrame
        , LinearLayout infoLayout
        , MaterialTextView titleText
        , ProgressBar loadingBar
        , LinearLayout controlsLayout
        , MaterialButton retryButton
        , LinearLayout tabsLayout
        , MaterialToolbar toolbar
        , FrameLayout overlayFrame
        , PlayerView playerView
        , LinearLayoutCompat statsLayout
        , HorizontalScrollView scrollView
        , ProgressBar bufferBar
        , MaterialButton actionButton
        , MaterialTextView durationText
        , MaterialTextView speedText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final, so each must be assigned exactly once in this constructor or the
        // class does not compile.
        this.playerFrame = playerFrame;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.loadingBar = loadingBar;
        this.controlsLayout = controlsLayout;
        this.retryButton = retryButton;
        this.tabsLayout = tabsLayout;
        this.toolbar = toolbar;
        this.overlayFrame = overlayFrame;
        this.playerView = playerView;
        this.statsLayout = statsLayout;
        this.scrollView = scrollView;
        this.bufferBar = bufferBar;
        this.actionButton = actionButton;
        this.durationText = durationText;
        this.speedText = speedText;
    }

}
