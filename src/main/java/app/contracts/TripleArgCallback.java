/*
 * Callback type whose single apply method takes three untyped arguments.
 */
package app.contracts;

import app.callbacks.Callback;

public interface TripleArgCallback extends Callback {
	Object apply(Object arg1, Object arg2, Object arg3);
}
