/*
 * Intro activity inheriting all behaviour from IntroActivity without overrides.
 */
package org.renvaren.dictionary.wmagar.mrd;

import ui.IntroActivity;

public class AppIntroActivity extends IntroActivity {
}
