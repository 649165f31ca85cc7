package app.base;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * String resources used by BaseActivity.
 */
public final class StringRes {

    public static final int drawer_open = R.string.drawer_open;
    public static final int drawer_close = R.string.drawer_close;

    private StringRes() {
    }
}
