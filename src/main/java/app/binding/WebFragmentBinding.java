/*
 * Holds the refresh wrapper, inner ConstraintLayout, a Group, an image, a title, a body text and a
 * WebView of the web fragment layout. Static helpers build the binding from that layout: inflate
 * takes the default binding component and delegates to inflateWithComponent, which inflates the
 * layout through the data binding library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.R;

public abstract class WebFragmentBinding extends ViewDataBinding {
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout rootLayout;
    public final Group group;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView bodyView;
    public final WebView webView;

    protected WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout _refreshLayout, ConstraintLayout _rootLayout, Group _group, ImageView _imageView, TextView _titleView, TextView _bodyView, WebView _webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = _refreshLayout;
        this.rootLayout = _rootLayout;
        this.group = _group;
        this.imageView = _imageView;
        this.titleView = _titleView;
        this.bodyView = _bodyView;
        this.webView = _webView;
    }

    /**
     * attachToRoot follows LayoutInflater: when true, the inflated view is added to root.
     */
    public static WebFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebFragmentBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The result is cast, so the binding the library maps to this layout must be a
        // WebFragmentBinding. Any other type throws ClassCastException here.
        return (WebFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web, root, attachToRoot, component);
    }
}
