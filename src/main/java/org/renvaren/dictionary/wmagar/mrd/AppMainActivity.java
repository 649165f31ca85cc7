/*
 * Main activity inheriting all behaviour from MainActivity without overrides.
 */
package org.renvaren.dictionary.wmagar.mrd;

import app.ui.MainActivity;

public class AppMainActivity extends MainActivity {
}
