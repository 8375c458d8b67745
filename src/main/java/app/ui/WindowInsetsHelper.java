package app.ui;

import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

/**
 * Static wrappers over window-insets calls added in API 30, so callers must check the SDK level
 * first.
 */
public abstract class WindowInsetsHelper {
    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void enableDecorFitsSystemWindows(Window window) {
        // Passing true makes the decor view fit system windows, keeping content clear of the bars.
        window.setDecorFitsSystemWindows(true);
    }

    public static void putInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    /**
     * The first argument is the value and the second the mask; passing the flag as both turns
     * light status bars on.
     */
    public static void setLightStatusBars(WindowInsetsController controller) {
        // APPEARANCE_LIGHT_STATUS_BARS = 8
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * Passes an empty mask, so no appearance flag is changed.
     */
    public static void clearSystemBarsAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }

    /**
     * Applies the same appearance values as {@link #setLightStatusBars}
     * (mask = value of {@link WindowInsetsController#APPEARANCE_LIGHT_STATUS_BARS}).
     */
    public static void applyLightStatusBars(WindowInsetsController controller) {
        int appearance = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(appearance, appearance);
    }

    /**
     * Same mask as {@link #setLightStatusBars} with a zero appearance value
     * (first argument is 0, not the mask).
     */
    public static void clearLightStatusBars(WindowInsetsController controller) {
        int appearance = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(0, appearance);
    }
}
