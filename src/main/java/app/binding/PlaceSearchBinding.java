/*
 * Abstract view holder for a search screen with an EditText, a clear icon and a results
 * RecyclerView, plus a PlaceSearchList.State variable. Subclasses implement setViewModel, and
 * getViewModel returns whatever was last stored in mViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivik.feature.placesearch.PlaceSearchList;

public abstract class PlaceSearchBinding extends ViewDataBinding {

    public final EditText placeSearchListEditTextSearch;
    public final ImageView clearIcon;
    public final RecyclerView resultsList;

    protected PlaceSearchBinding(Object bindingComponent, View root, int localFieldCount
        , EditText placeSearchListEditTextSearch
        , ImageView clearIcon
        , RecyclerView resultsList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.placeSearchListEditTextSearch = placeSearchListEditTextSearch;
        this.clearIcon = clearIcon;
        this.resultsList = resultsList;
    }

    /**
     * getViewModel reads only mViewModel, so it returns null until something assigns that field.
     */
    public abstract void setViewModel(PlaceSearchList.State viewModel);

    public PlaceSearchList.State getViewModel() {
        return mViewModel;
    }

    protected PlaceSearchList.State mViewModel;

}
