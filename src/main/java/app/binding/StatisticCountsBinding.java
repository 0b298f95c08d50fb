/*
 * Abstract base for a layout with three StatisticCountEntry views and three MaterialTextView
 * badges, exposing public final references so callers reach the views directly. A subclass locates
 * the views and passes them to the constructor, which stores each one in the field of the same
 * name. The class adds no rebind logic of its own.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.StatisticCountEntry;

public abstract class StatisticCountsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView statisticEntryBikesProBadge;

  @NonNull
  public final StatisticCountEntry firstCount;

  @NonNull
  public final StatisticCountEntry secondCount;

  @NonNull
  public final MaterialTextView statisticEntryCountriesProBadge;

  @NonNull
  public final StatisticCountEntry thirdCount;

  @NonNull
  public final MaterialTextView statisticEntryPhotosProBadge;

  /**
   * Callers pass views in the order statisticEntryBikesProBadge, firstCount, secondCount, statisticEntryCountriesProBadge, thirdCount,
   * statisticEntryPhotosProBadge.
   */
  protected StatisticCountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView statisticEntryBikesProBadge, StatisticCountEntry firstCount, StatisticCountEntry secondCount,
      MaterialTextView statisticEntryCountriesProBadge, StatisticCountEntry thirdCount, MaterialTextView statisticEntryPhotosProBadge) {
    // The local field count goes to ViewDataBinding, which sizes its observable slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.statisticEntryBikesProBadge = statisticEntryBikesProBadge;
    this.firstCount = firstCount;
    this.secondCount = secondCount;
    this.statisticEntryCountriesProBadge = statisticEntryCountriesProBadge;
    this.thirdCount = thirdCount;
    this.statisticEntryPhotosProBadge = statisticEntryPhotosProBadge;
  }
}
