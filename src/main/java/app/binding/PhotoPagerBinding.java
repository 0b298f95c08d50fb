/*
 * Holds a PhotoViewPager and a toolbar from one layout. Both are final and set by the protected
 * constructor that a concrete subclass calls with the located views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class PhotoPagerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.ixrivik.customeview.PhotoViewPager photoPager;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected PhotoPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.ixrivik.customeview.PhotoViewPager photoPager
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoPager = photoPager;
        this.toolbar = toolbar;
    }
}
