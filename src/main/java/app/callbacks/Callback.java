package app.callbacks;

/**
 * Common marker of the callback contracts.
 */
public interface Callback {
}
