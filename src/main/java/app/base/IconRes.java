package app.base;

import org.renvaren.dictionary.wmagar.mrd.R;

/**
 * Drawable resources used by BaseActivity.
 */
public final class IconRes {

    public static final int ic_drawer = R.drawable.ic_drawer;
    public static final int ic_drawer_rtl = R.drawable.ic_drawer_rtl;

    private IconRes() {
    }
}
