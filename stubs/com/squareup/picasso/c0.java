// Stand-in for the obfuscated Picasso Target interface (com.squareup.picasso.Target).
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c0 {
	void onBitmapLoaded(Bitmap bitmap, t.e_2 from);

	void onBitmapFailed(Exception e, Drawable errorDrawable);

	void onPrepareLoad(Drawable placeHolderDrawable);
}
