/*
 * Abstract base for a layout binding that exposes one AchievementView as a public final field, set
 * once from the view a subclass passes to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.AchievementView;

public abstract class AchievementBinding2 extends ViewDataBinding {
    public final AchievementView achievementView;

    protected AchievementBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            AchievementView achievementView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.achievementView = achievementView;
    }
}
