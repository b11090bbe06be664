/*
 * Tints a button's text and one of its compound drawables to the same color resource.
 */
package com.brarolin.app.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.core.content.ContextCompat;

public class ViewUtils {
    private ViewUtils() {
        // Throwing here stops instances from being made, even through reflection.
        throw new AssertionError();
    }

    /**
     * color is a resource id, not a color value; index follows getCompoundDrawables order (0 left,
     * 1 top, 2 right, 3 bottom), and any other index throws. A null button does nothing.
     */
    public static void setButtonDrawableColor(Activity activity, Button button, int color, int index) {
        if (button != null) {
            Drawable[] drawables = button.getCompoundDrawables();
            if (drawables[index] != null) {
                // mutate gives this drawable its own state, so the tint does not reach other views
                // that share the same drawable.
                Drawable drawable = drawables[index].mutate();
                int primaryColor = ContextCompat.getColor(activity, color);
                drawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
                // Setting the drawables again makes the button show the tinted one; they keep the
                // bounds they already had.
                button.setCompoundDrawables(drawables[0], drawables[1],
                        drawables[2], drawables[3]);
            }
            button.setTextColor(ContextCompat.getColor(activity, color));
        }
    }
}
