/*
 * Exposes five ImageView references from an inflated layout and a slot for a WeatherPicker view
 * model. Subclasses pass the views through the constructor and implement bindViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.WeatherPicker;

public abstract class FiveImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final ImageView imageFive;
    /**
     * Nothing in this class assigns it, so it is null unless a subclass writes it.
     */
    protected WeatherPicker viewModel;

    protected FiveImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive) {
        super(bindingComponent, root, localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
    }

    /**
     * Takes null, as the annotation allows. How the model reaches the five images is left to the
     * subclass.
     */
    public abstract void bindViewModel(@Nullable WeatherPicker viewModel);
}
