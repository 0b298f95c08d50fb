/*
 * Abstract view holder pairing a MaterialButton with a SeasonGoalView. The constructor forwards
 * the component, root and observed-field count to ViewDataBinding and stores both views in public
 * final fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.customeview.SeasonGoalView;

public abstract class SeasonGoalBinding3 extends ViewDataBinding {

    public final MaterialButton actionButton;
    public final SeasonGoalView goalView;

    protected SeasonGoalBinding3(Object bindingComponent, View root, int localFieldCount
        , MaterialButton actionButton
        , SeasonGoalView goalView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.goalView = goalView;
    }

}
