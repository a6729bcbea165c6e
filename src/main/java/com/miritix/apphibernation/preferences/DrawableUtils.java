package com.miritix.apphibernation.preferences;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.miritix.apphibernation.R;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

	/**
	 * Returns the drawable in the app's icon tint; the given one is left as it was.
	 */
	public static Drawable tint(Drawable drawable, Context context) {
		Drawable tinted = drawable.mutate();
		tinted.setColorFilter(context.getResources().getColor(R.color.icon_tint), PorterDuff.Mode.SRC_IN);
		return tinted;
	}
}
