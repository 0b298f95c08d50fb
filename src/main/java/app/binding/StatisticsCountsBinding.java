/*
 * Abstract binding for a statistics summary, holding a container, header and footer texts, and
 * eight StatisticCountEntry views for followers, following, jalvenor, garage, trips, distance and
 * one other entry. Every reference is a public final field set once by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.StatisticCountEntry;

public abstract class StatisticsCountsBinding extends androidx.databinding.ViewDataBinding {

  public final ConstraintLayout container;

  public final MaterialTextView headerText;

  public final StatisticCountEntry followersCount;

  public final StatisticCountEntry followingCount;

  public final StatisticCountEntry jalvenorCount;

  public final StatisticCountEntry garageCount;

  public final StatisticCountEntry tripsCount;

  public final StatisticCountEntry distanceCount;

  public final MaterialTextView footerText;

  /**
   * Last constructor parameter, after footerText, even though it is another count entry;
   * positional callers must keep that order.
   */
  public final StatisticCountEntry otherCount;

  /**
   * Parameters are assigned positionally; swapping two arguments of the same type, such as two
   * StatisticCountEntry views, compiles but wires the wrong view to a field.
   */
  protected StatisticsCountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, MaterialTextView headerText, StatisticCountEntry followersCount,
      StatisticCountEntry followingCount, StatisticCountEntry jalvenorCount,
      StatisticCountEntry garageCount, StatisticCountEntry tripsCount,
      StatisticCountEntry distanceCount, MaterialTextView footerText,
      StatisticCountEntry otherCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.headerText = headerText;
    this.followersCount = followersCount;
    this.followingCount = followingCount;
    this.jalvenorCount = jalvenorCount;
    this.garageCount = garageCount;
    this.tripsCount = tripsCount;
    this.distanceCount = distanceCount;
    this.footerText = footerText;
    this.otherCount = otherCount;
  }
}
