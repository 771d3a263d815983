/*
 * Activity that shows the intent's "url" extra in a WebView and closes at once when the extra is
 * absent or empty.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dj.tools.utils.DJ_Log;

/**
 * 公告页：用 WebView 显示 extra "url"。
 */
public class DJ_Notice extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		DJ_Log.d("DJ_Notice url:" + url);
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		WebView webView = new WebView(this);
		// With a WebViewClient set, followed links load inside this WebView instead of in another
		// app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}
}
