/*
 * Exposes an image, a progress bar, a row of share icons and a share-via label from one layout as
 * public final fields. The protected constructor sets them once from views a subclass has already
 * found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingListBinding extends ViewDataBinding {
    public final ImageView image;

    public final ProgressBar progressBar;

    public final LinearLayoutCompat statisticsShareLlShareIcons;

    public final TextView statisticsShareTvShareVia;

    /**
     * Each argument goes to the field of the same name, in declaration order.
     */
    protected LoadingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image, ProgressBar progressBar, LinearLayoutCompat statisticsShareLlShareIcons, TextView statisticsShareTvShareVia) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.progressBar = progressBar;
        this.statisticsShareLlShareIcons = statisticsShareLlShareIcons;
        this.statisticsShareTvShareVia = statisticsShareTvShareVia;
    }
}
