/*
 * Abstract binding for a menu layout of seven LinearLayout rows and two icons, exposed as public
 * final fields, plus a TripStatsViewModel variable. Subclasses pass the views once through the
 * protected constructor and implement setViewModel, the only path declared here for supplying
 * viewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.TripStatsViewModel;

public abstract class MenuBinding extends ViewDataBinding {
  // views
  public final LinearLayout firstRow;
  public final LinearLayout secondRow;
  public final LinearLayout thirdRow;
  public final LinearLayout fourthRow;
  public final LinearLayout fifthRow;
  public final LinearLayout sixthRow;
  public final LinearLayout seventhRow;
  public final ImageView icon1;
  public final ImageView icon2;
  // variables
  protected TripStatsViewModel viewModel;
  protected MenuBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow,
      LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow,
      LinearLayout seventhRow, ImageView icon1, ImageView icon2) {
    super(bindingComponent, root, localFieldCount);
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.icon1 = icon1;
    this.icon2 = icon2;
  }

  /**
   * Abstract, so each concrete binding decides how a new model is stored in viewModel and applied;
   * the protected field is writable only from subclasses and the package.
   */
  public abstract void setViewModel(TripStatsViewModel viewModel);
}
