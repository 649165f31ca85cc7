/*
 * Declares no methods; adds only a distinct type over Callback.
 */
package app.contracts;

import app.callbacks.Callback;

public interface SettingsMarkerT extends Callback {
}
