/*
 * Shows one linked document in a second web view. onCreate finds the title, close button and web
 * view by tag, then initWebView reads the url extra, picks a title from it and downloads the page
 * on a background thread. loadHtmlContent trims the download to its body and loads it on the UI
 * thread without any content check, and the button only closes this activity.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class FusionPrivacyActivity2 extends Activity implements View.OnClickListener{

	protected Activity _appActivity;

	private Button btnConfirm;
	private TextView tvTitle;
	private FusionPrivacyWebView wvContent;

	@SuppressLint("NewApi")
	private void initWebView(){
		WebSettings setting = wvContent.getSettings();
		setting.setUseWideViewPort(false);
		setting.setLoadWithOverviewMode(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		wvContent.setHorizontalScrollBarEnabled(false);

		wvContent.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links inside the document load in this same view rather than opening another
				// activity.
				view.loadUrl(url);
				return true;
			}
		});

		String url = getIntent().getStringExtra("url");
		// With no URL the screen closes at once. Otherwise a URL containing contract gets the
		// agreement title and one containing privacy gets the policy title, checked in that order;
		// any other URL keeps the layout's title.
		if(TextUtils.isEmpty(url)){
			finish();
		}else{
			if (url.contains("contract")){
				tvTitle.setText("用户协议");
			}else if(url.contains("privacy")){
				tvTitle.setText("隐私保护政策");
			}

			getHttpsContent(url);
		}
	}

	@SuppressLint("NewApi")
	protected String getHttpsContent(String https_url) {
		// On download failure the stack trace is printed and the view stays blank; the empty
		// string returned here carries no content.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String content = "";
				URL url;
				try {
					url = new URL(https_url);
					try (Scanner scan = new Scanner(url.openStream(),
							StandardCharsets.UTF_8.toString())) {
						// 以 \A 作分隔符，一次读取整个流
						scan.useDelimiter("\\A");
						if (scan.hasNext()) {
							content = scan.next();
						}
					}
					loadHtmlContent(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (content != null)
					Log.i(this.getClass().toString() + "//getHttpsContent()",
							content);
			}
		});
		thread.start();
		return "";
	}

	protected void loadHtmlContent(String content) {
		// Keeps only the part from the first <body> on and turns newlines into <br>, as the
		// consent screen does.
		if (content.indexOf("<body>") >= 0) {
			content = content.substring(content.indexOf("<body>"));
		}
		final String formatContent = content.replaceAll("\n", "<br>");
		_appActivity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				String encodedHtml = Base64.encodeToString(formatContent.getBytes(), Base64.DEFAULT);
				wvContent.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back is ignored; only the confirm button closes this screen.
		JyLog.w("-----FusionPrivacyActivity2 onBackPressed");
	}

	@Override
	public void onClick(View view) {
		if (view == btnConfirm) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_appActivity = FusionSDK.getInstance().getAppActivity();

		View rootView = CustomResourceMgmt.getInstance(FusionPrivacyActivity2.this).getLayout("jy_privacy_confirm_webview_layout2");
		setContentView(rootView);

		tvTitle = rootView.findViewWithTag("privacy_title");
		btnConfirm = rootView.findViewWithTag("privacy_confirm_btn");
		btnConfirm.setOnClickListener(this);
		wvContent = rootView.findViewWithTag("privacy_webview");

		initWebView();
	}
}
