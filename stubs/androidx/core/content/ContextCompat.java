/*
 * Stand-in for androidx.core's ContextCompat, which the served toggle-button-group (com.nex3z) calls.
 * androidx.core is served, but its resources redefine support-compat 28's attributes with other
 * formats, which aapt refuses; so only the three calls toggle-button-group makes are here.
 */
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
