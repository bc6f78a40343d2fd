/*
 * Stand-in for the support library's VectorDrawableCompat (support-vectordrawable 28 is not served).
 * appcompat only checks for the class; on the SDK the app runs on the platform VectorDrawable does the work.
 */
package android.support.graphics.drawable;

import android.graphics.drawable.Drawable;

public abstract class VectorDrawableCompat extends Drawable {
}
