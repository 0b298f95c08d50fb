/*
 * Holds a title, a subtitle, a ConstraintLayout container and a ticker view of one layout as
 * public final fields over the data binding base class.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.robinhood.ticker.TickerView;

public abstract class AbstractTickerBinding extends ViewDataBinding {
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final ConstraintLayout container;
    public final TickerView tickerView;

    /**
     * Title and subtitle share a type, so only their order keeps those two fields on the right
     * views.
     */
    protected AbstractTickerBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView _titleView, MaterialTextView _subtitleView, ConstraintLayout _container, TickerView _tickerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = _titleView;
        this.subtitleView = _subtitleView;
        this.container = _container;
        this.tickerView = _tickerView;
    }
}
