/*
 * Abstract binding base for the view_swipe_info layout, holding a ViewPager2 and a left and a
 * right ImageView, with static inflate helpers that build it. Both helpers go through
 * ViewDataBinding.inflateInternal, which inflates the layout and returns its binding; the result
 * is cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public abstract class SwipeInfoBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView leftImage;
    @NonNull
    public final android.widget.ImageView rightImage;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    protected SwipeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leftImage
        , android.widget.ImageView rightImage
        , androidx.viewpager2.widget.ViewPager2 pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.pager = pager;
    }
    @NonNull
    public static SwipeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SwipeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object componentObj) {
        return (SwipeInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_swipe_info, root, attachToRoot, componentObj);
    }
}
