package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.StatisticCountEntry;

/**
 * Three title and count pairs; the constructor argument order differs from the field order, so
 * match arguments by name and type, not position.
 */
public abstract class StatisticCountsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView firstTitle;

  @NonNull
  public final StatisticCountEntry firstCount;

  @NonNull
  public final StatisticCountEntry secondCount;

  @NonNull
  public final MaterialTextView secondTitle;

  @NonNull
  public final StatisticCountEntry thirdCount;

  @NonNull
  public final MaterialTextView thirdTitle;

  /**
   * Callers pass views in the order firstTitle, firstCount, secondCount, secondTitle, thirdCount,
   * thirdTitle.
   */
  protected StatisticCountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView firstTitle, StatisticCountEntry firstCount, StatisticCountEntry secondCount,
      MaterialTextView secondTitle, StatisticCountEntry thirdCount, MaterialTextView thirdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTitle = firstTitle;
    this.firstCount = firstCount;
    this.secondCount = secondCount;
    this.secondTitle = secondTitle;
    this.thirdCount = thirdCount;
    this.thirdTitle = thirdTitle;
  }
}
