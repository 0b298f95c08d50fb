/*
 * Holds an app bar, avatar, name text, frame container, toolbar and subtitle text of one profile
 * header as public final fields over the data binding base class.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class AbstractProfileHeaderBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final RiserUserIcon avatarView;
    public final MaterialTextView nameView;
    public final FrameLayout container;
    public final Toolbar toolbar;
    public final MaterialTextView subtitleView;

    /**
     * The name and subtitle arguments share a type and sit apart (third and sixth), so their
     * positions decide which field each text view lands in.
     */
    protected AbstractProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout _appBar, RiserUserIcon _avatarView, MaterialTextView _nameView, FrameLayout _container, Toolbar _toolbar, MaterialTextView _subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = _appBar;
        this.avatarView = _avatarView;
        this.nameView = _nameView;
        this.container = _container;
        this.toolbar = _toolbar;
        this.subtitleView = _subtitleView;
    }
}
