/*
 * Supplies the current DiagnosticsContextInfo through its single method, getConfig.
 */
package app.diagnostics;

public interface ConfigProvider {
   DiagnosticsContextInfo getConfig();
}
