/*
 * Holds the views of a panel with a pro badge and four progress rows inside a LinearLayoutCompat,
 * for a concrete binding to fill. Each row has a LinearProgressIndicator and a value text. Only
 * rows two to four have a label text, and only rows one and two have a caption. The constructor
 * passes the binding component, root and local field count to ViewDataBinding and stores every
 * reference once.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ProgressStatsBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final MaterialTextView proBadge;

  @NonNull
  public final LinearProgressIndicator progressOne;

  @NonNull
  public final MaterialTextView valueOne;

  @NonNull
  public final MaterialTextView captionOne;

  @NonNull
  public final LinearProgressIndicator progressTwo;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final MaterialTextView valueTwo;

  @NonNull
  public final MaterialTextView captionTwo;

  @NonNull
  public final LinearProgressIndicator progressThree;

  @NonNull
  public final MaterialTextView labelThree;

  @NonNull
  public final MaterialTextView valueThree;

  @NonNull
  public final LinearProgressIndicator progressFour;

  @NonNull
  public final MaterialTextView labelFour;

  @NonNull
  public final MaterialTextView valueFour;

  /**
   * Parameters arrive badge first, then row by row. A subclass must pass the views in exactly this
   * order, because neighbouring parameters share types and a swap would compile but point fields
   * at the wrong views.
   */
  protected ProgressStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, MaterialTextView proBadge,
      LinearProgressIndicator progressOne, MaterialTextView valueOne,
      MaterialTextView captionOne, LinearProgressIndicator progressTwo,
      MaterialTextView labelTwo, MaterialTextView valueTwo, MaterialTextView captionTwo,
      LinearProgressIndicator progressThree, MaterialTextView labelThree,
      MaterialTextView valueThree, LinearProgressIndicator progressFour,
      MaterialTextView labelFour, MaterialTextView valueFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.proBadge = proBadge;
    this.progressOne = progressOne;
    this.valueOne = valueOne;
    this.captionOne = captionOne;
    this.progressTwo = progressTwo;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
    this.captionTwo = captionTwo;
    this.progressThree = progressThree;
    this.labelThree = labelThree;
    this.valueThree = valueThree;
    this.progressFour = progressFour;
    this.labelFour = labelFour;
    this.valueFour = valueFour;
  }
}
