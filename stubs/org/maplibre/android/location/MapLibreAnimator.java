// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the location component's base animator, which hands each animated value to its listener.
package org.maplibre.android.location;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

public abstract class MapLibreAnimator<K> extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

  public interface AnimationsValueChangeListener<K> {
    void onNewAnimationValue(K value);
  }

  private final AnimationsValueChangeListener<K> updateListener;
  private final K target;

  @SuppressWarnings("unchecked")
  protected MapLibreAnimator(K[] values, AnimationsValueChangeListener<K> updateListener, int maxAnimationFps) {
    setObjectValues((Object[]) values);
    setEvaluator(provideEvaluator());
    this.updateListener = updateListener;
    this.target = values[values.length - 1];
    addUpdateListener(this);
  }

  protected abstract TypeEvaluator<K> provideEvaluator();

  K getTarget() {
    return target;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onAnimationUpdate(ValueAnimator animation) {
    updateListener.onNewAnimationValue((K) animation.getAnimatedValue());
  }
}
