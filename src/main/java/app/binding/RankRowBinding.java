/*
 * Holds typed references to four views of an inflated row: rank text, user icon, value text and
 * user name text. The constructor takes them in that order, not the order the fields are declared,
 * and stores each after ViewDataBinding's setup. Three of them are MaterialTextView, so swapped
 * arguments still compile.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class RankRowBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView rankText;
    @NonNull
    public final RiserUserIcon userIcon;
    @NonNull
    public final MaterialTextView valueText;
    @NonNull
    public final MaterialTextView userNameText;

    protected RankRowBinding(Object bindingComponent, View root, int localFieldCount, MaterialTextView rankText, RiserUserIcon userIcon, MaterialTextView valueText, MaterialTextView userNameText) {
        super(bindingComponent, root, localFieldCount);
        this.rankText = rankText;
        this.userIcon = userIcon;
        this.valueText = valueText;
        this.userNameText = userNameText;
    }
}
