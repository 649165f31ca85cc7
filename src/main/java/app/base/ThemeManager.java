package app.base;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import util.StringUtils;

/**
 * Loads the typefaces that the definition's styles name, once per family.
 */
public enum ThemeManager {
    INSTANCE;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * The typeface of the style's "font-family", or null when the style names none. A font file
     * shipped in the assets under fonts/ is used when there is one, otherwise the system family.
     */
    public Typeface getTypeface(AppConfig config, String selector, Context context) {
        String family = config.getAppSettings().getStyleValue(selector, "font-family");
        if (!StringUtils.hasText(family)) {
            return null;
        }

        // The cache keeps one Typeface per family name for the life of the process. This includes
        // the system fallback.
        Typeface typeface = typefaces.get(family);
        if (typeface == null) {
            try {
                // For example, the family "Charis" is loaded from fonts/Charis.ttf when the assets
                // hold that file.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + family + ".ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.create(family, Typeface.NORMAL);
            }
            typefaces.put(family, typeface);
        }

        return typeface;
    }
}
