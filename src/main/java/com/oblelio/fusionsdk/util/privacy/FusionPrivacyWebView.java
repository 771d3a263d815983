/*
 * WebView for the consent screens that records in the public isScrollBottom flag whether the view
 * is scrolled to the end of its content.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblelio.fusionsdk.util.JyLog;

public class FusionPrivacyWebView extends WebView {

	@SuppressLint("NewApi")
	public FusionPrivacyWebView(Context context) {
		super(context);

		WebSettings webSettings = this.getSettings();
		//缓存模式设定
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //WebView允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持JavaScript脚本执行
        webSettings.setJavaScriptEnabled(true);

        //添加WebView事件处理程序
        this.setWebViewClient(new WebViewClient());
        //添加WebView客户端数据处理器
        this.setWebChromeClient(new WebChromeClient());
	}

	public FusionPrivacyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FusionPrivacyWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isScrollBottom = false;

	@SuppressLint("NewApi")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		//垂直滚动后剩余未出现的内容高度
		float verticalRemainValue = getContentHeight() * getScale() -
				//垂直滚动的位置
				(getHeight() + getScrollY());
		// Less than one pixel left counts as the bottom. For example, 1000 px of content at scale
		// 2.0, with height 800 and scrollY 1200, leaves 0.
		if (verticalRemainValue < 1) {
			JyLog.i("----------------FusionPrivacyWebView bottom");
			isScrollBottom = true;
		} else {
			isScrollBottom = false;
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
