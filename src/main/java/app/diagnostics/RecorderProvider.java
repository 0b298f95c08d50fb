/*
 * Hands out a MetricRecorder through its single get method.
 */
package app.diagnostics;

public interface RecorderProvider {
   MetricRecorder get();
}
