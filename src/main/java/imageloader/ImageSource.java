/*
 * Image abstraction that draws to a canvas and reports width, height, a long size and opacity.
 */
package imageloader;

import android.graphics.Canvas;

public interface ImageSource {
    void draw(Canvas canvas);

    int getHeight();

    long getSize();

    int getWidth();

    boolean isOpaque();
}
