/*
 * Callback with three methods, each receiving a single string argument.
 */
package org.renvaren.app.lib.common.ai;

public interface ResponseListener {
    void onFailure(String errorMessage);
    void onResponseSuccess(String responseString);
    void onResponseError(String errorMessage);
}
