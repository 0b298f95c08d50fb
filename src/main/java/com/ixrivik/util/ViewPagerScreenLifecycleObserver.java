/*
 * Gates the base show and hide hooks on a visible flag, so a hidden screen sends no view event on
 * ON_START, and changing the flag fires the matching hook at once.
 */
package com.ixrivik.util;

import androidx.lifecycle.Lifecycle;
import com.ixrivik.riserkit.usertracking.Screen;

/**
 * ViewPagerScreenLifecycleObserver adds the visibility state that can be set.
 */
public final class ViewPagerScreenLifecycleObserver extends ScreenLifecycleObserver {

  private final Lifecycle lifecycle2;

  /**
   * Starts true, so plain lifecycle events behave as in the base class until set otherwise.
   */
  private boolean visible;

  public ViewPagerScreenLifecycleObserver(Screen screen, Lifecycle lifecycle) {
    super(screen, lifecycle);
    // Kept because the base lifecycle field is private.
    lifecycle2 = lifecycle;
    visible = true;
  }

  @Override
  protected void hideScreen() {
    // Reduces to visible or RESUMED, so a hidden screen still logs its hide while resumed.
    if (visible || (lifecycle2.getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !visible)) {
      super.hideScreen();
    }
  }

  @Override
  protected void showScreen() {
    if (lifecycle2.getCurrentState().isAtLeast(Lifecycle.State.STARTED) && visible) {
      super.showScreen();
    }
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
    if (visible) {
      showScreen();
    } else {
      hideScreen();
    }
  }
}
