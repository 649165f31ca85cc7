/*
 * Application class that uses BaseApplication's behaviour without overrides.
 */
package org.renvaren.dictionary.wmagar.mrd;

import ui.BaseApplication;

public class AppApplication extends BaseApplication {
}
