package app.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.io.InputStream;

import util.StringUtils;

/**
 * Colours, sizes and images for the screens.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. At a density of 1.5, 10 dp gives 15 px, and 3 dp gives 4.5,
        // which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * A colour such as "#RRGGBB", "#AARRGGBB" or a colour name; the default when empty or not a
     * colour.
     */
    public static int parseColor(String color, int defColor) {
        // Null, empty and blank text all give the default.
        if (!StringUtils.hasText(color)) {
            return defColor;
        }
        try {
            // The text is trimmed, so " #FF0000 " still parses. An unknown name or a bad format
            // throws IllegalArgumentException, which gives the default.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }

    public static ColorDrawable parseColorDrawable(String color, int defColor) {
        return new ColorDrawable(parseColor(color, defColor));
    }

    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        // mutate() makes the tint apply to this drawable only, not to others loaded from the same
        // resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * The image at the given path in the assets, or null when it cannot be read.
     */
    public static Bitmap loadBitmap(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            // decodeStream returns null when the data is not an image. The stream is closed either
            // way.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
