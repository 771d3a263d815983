// Stand-in for the obfuscated Picasso RequestCreator: e(target) is into(Target). The image is
// fetched with URL.openStream and decoded with BitmapFactory on a worker thread; the target is
// answered on the main thread.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class x {
	private final String url;

	x(String url) {
		this.url = url;
	}

	public void e(final c0 target) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		target.onPrepareLoad(null);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap == null) {
						throw new IOException("cannot decode image: " + url);
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							target.onBitmapLoaded(bitmap, t.e_2.NETWORK);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							target.onBitmapFailed(e, null);
						}
					});
				}
			}
		}, "picasso-stand-in");
		thread.setDaemon(true);
		thread.start();
	}
}
