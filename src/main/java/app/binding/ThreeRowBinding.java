/*
 * Abstract data-binding base for a titled layout with three LinearLayoutCompat rows; a concrete
 * subclass passes the three rows and the title text in.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ThreeRowBinding extends ViewDataBinding {
    public final LinearLayoutCompat llFirst;
    public final LinearLayoutCompat llSecond;
    public final LinearLayoutCompat llThird;
    public final MaterialTextView tvTitle;


    /**
     * The three rows share a type, so only argument order decides which becomes llFirst, llSecond
     * and llThird.
     */
    protected ThreeRowBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayoutCompat llFirst, LinearLayoutCompat llSecond, LinearLayoutCompat llThird, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.llThird = llThird;
        this.tvTitle = tvTitle;
    }
}
