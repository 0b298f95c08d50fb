/*
 * Abstract data-binding base for a screen with a toolbar, a back button and a
 * FragmentContainerView that hosts fragments; a concrete subclass supplies the three views, which
 * stay fixed as public final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentContainerBinding2 extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final MaterialButton btnBack;
    public final Toolbar toolbar;


    protected FragmentContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView fragmentContainer, MaterialButton btnBack, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.btnBack = btnBack;
        this.toolbar = toolbar;
    }
}
