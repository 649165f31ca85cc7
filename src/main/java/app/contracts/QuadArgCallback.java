/*
 * Callback type whose single invoke method takes four untyped arguments.
 */
package app.contracts;

import app.callbacks.Callback;

public interface QuadArgCallback extends Callback {
	Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
