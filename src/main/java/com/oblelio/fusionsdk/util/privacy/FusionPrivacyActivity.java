/*
 * Shows a blocking consent screen that loads a notice into a web view, checks the loaded HTML, and
 * records the user's choice through setIsPrivacyConfirm. onCreate finds views by tag, builds the
 * page in initWebView and starts a two-second timer. The page text reaches refreshHtmlContent
 * twice: once directly from loadHtmlContent, and once from the JavaScript bridge after the page
 * finishes. _isPageLoaded is shared between those checks and the timer thread. A page that is
 * rejected, or not accepted within the timer, skips the screen by recording a confirmation and
 * finishing, and links in the notice open FusionPrivacyActivity2.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class FusionPrivacyActivity extends Activity implements View.OnClickListener {

    /**
     * Always returns false, whatever activity is passed.
     */
    public static boolean checkIsPrivacySingle(Activity activity) {
        return false;
    }

    /**
     * Host activity taken from FusionSDK in onCreate. It is the context for config lookups and
     * saved state, and its UI thread runs the HTML loading.
     */
    protected Activity _appActivity;
    protected RelativeLayout layout;
    protected Button btnConfirm;
    protected Button btnRefuse;
    /**
     * Visible while the notice loads, and hidden once refreshHtmlContent accepts the page.
     */
    protected Button btnFirstLoading;
    protected RelativeLayout layoutTitle;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected FusionPrivacyWebView wvContent;

    /**
     * Set once loaded HTML passes the language check. The timeout thread reads it, and if it is
     * still false after two seconds, that thread confirms and closes the screen.
     */
    protected boolean _isPageLoaded = false;

    @SuppressLint("DefaultLocale")
    protected String getContractUrl() {
        // Stays empty when the lowercased project name starts with none of w1, w or m, unless a
        // custom URL is configured.
        String url = "";
        String platform = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();

        String headName = projectName.toLowerCase();
        // w1 is tested before w because every w1 name also starts with w. For example, project
        // W1Game gives host w1game with the index.php path.
        if (headName.startsWith("w1")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/contract/index.php?platform=" + platform;
        } else if (headName.startsWith("w")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/contract/?platform=" + platform;
        } else if (headName.startsWith("m")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/contract.php?platform=" + platform;
        }

        // A configured contract URL replaces the built one, and the platform tag is appended with
        // no separator. So a value ending ?platform= with tag p gives a result ending ?platform=p.
        String customContractUrl = FsLocalSaveHelper.getInstance().getFsInitParams().privacyContractUrl;
        if (!TextUtils.isEmpty(customContractUrl)) {
            url = customContractUrl + platform;
            JyLog.i("------------------------------FusionPrivacyActivity custom contractUrl = " + url);
        }

        JyLog.i("------------------------------FusionPrivacyActivity getContractUrl = " + url);
        return url;
    }

    @SuppressLint("NewApi")
    protected String getHttpsContent(String https_url) {
        // The download runs on a new thread and an empty string is returned at once, so the page
        // reaches the screen only through loadHtmlContent. On any failure the stack trace is
        // printed and nothing is loaded, so _isPageLoaded stays false and the timer closes the
        // screen.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String content = "";
                URL url;
                try {
                    url = new URL(https_url);
                    try (Scanner scan = new Scanner(url.openStream(), StandardCharsets.UTF_8.toString())) {
                        // 以 \A 作分隔符，一次读取整个流
                        scan.useDelimiter("\\A");
                        // An empty stream leaves content empty, which then fails the language
                        // check in refreshHtmlContent.
                        if (scan.hasNext()) {
                            content = scan.next();
                        }
                    }
                    loadHtmlContent(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (content != null)
                    Log.i(this.getClass().toString() + "//getHttpsContent()", content);
            }
        });
        thread.start();
        return "";
    }

    protected String getPrivacyUrl() {
        String url = "";
        String platform = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();

        String headName = projectName.toLowerCase();
        if (headName.startsWith("w1")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/privacy/index.php?platform=" + platform;
        } else if (headName.startsWith("w")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/privacy/?platform=" + platform;
        } else if (headName.startsWith("m")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/privacy-policy.php?platform=" + platform;
        }

        // Same prefix rules and append-without-separator override as getContractUrl, but for the
        // privacy pages and the privacyPrivacyUrl value.
        String customPrivacyUrl = FsLocalSaveHelper.getInstance().getFsInitParams().privacyPrivacyUrl;
        if (!TextUtils.isEmpty(customPrivacyUrl)) {
            url = customPrivacyUrl + platform;
            JyLog.i("------------------------------FusionPrivacyActivity custom privacyUrl = " + url);
        }

        JyLog.i("------------------------------FusionPrivacyActivity getPrivacyUrl = " + url);
        return url;
    }

    @SuppressLint("DefaultLocale")
    protected String getUrl() {
        String url = "";
        String platform = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();

        String headName = projectName.toLowerCase();
        // Names starting with b use the second portal host; every other name uses the first.
        // &type=android is always added after the platform query.
        if (headName.startsWith("z")) {
            url = "https://" + projectName.toLowerCase() + ".portal-alpha.example/gather/?platform=" + platform;
        } else if (headName.startsWith("b")) {
            url = "https://" + projectName.toLowerCase() + ".portal-beta.example/gather/?platform=" + platform;
        } else {
            url = "https://" + projectName.toLowerCase() + ".portal-alpha.example/gather/?platform=" + platform;
        }
        url += "&type=android";

        JyLog.i("------------------------------FusionPrivacyActivity url = " + url);
        return url;
    }

    protected void initWebView() {
        // JavaScript must be on for the bridge call injected in onPageFinished to run.
        wvContent.getSettings().setJavaScriptEnabled(true);
        // Exposes showSource to page scripts as window.local_obj.
        wvContent.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        wvContent.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sends the rendered document back through the bridge, prefixed with <head>, so
                // refreshHtmlContent checks it a second time.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(FusionPrivacyActivity.this, FusionPrivacyActivity2.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                // Returning true keeps this view on the notice; any non-empty link opens in
                // FusionPrivacyActivity2 instead.
                return true;
            }
        });

        // b and z projects fetch their notice remotely. All others get the fixed text below, with
        // its two bracketed titles turned into links to the contract and privacy pages.
        if (isZgameOrBgame()) {
            getHttpsContent(getUrl());
        } else {
            String content = "<html><head><title></title></head><body>" +
                    "为更好地为您提供与游戏相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。您可通过阅读《用户协议》和《隐私政策》了解我们收集、使用、存储、分享个人信息的情况，以及对您个人隐私的保护措施。如您同意，请点击下方按钮【同意】接受我们的服务。" +
                    "</body></html>";
            content = content.replace("《用户协议》", "<a href=\"" + getContractUrl() + "\">《用户协议》</a>");
            content = content.replace("《隐私政策》", "<a href=\"" + getPrivacyUrl() + "\">《隐私政策》</a>");
            loadHtmlContent(content);
        }
    }

    public boolean isContainChinese(String str) {
        // Matches any character in the CJK Unified Ideographs range U+4E00 to U+9FA5; a single
        // match is enough.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    protected boolean isZgameOrBgame() {
        String platform = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String headName = projectName.toLowerCase();
        // Only the first letter of the lowercased name matters. For example, Zxy and bq return
        // true, while w1 returns false.
        if (headName.startsWith("b") || headName.startsWith("z")) {
            return true;
        }
        return false;
    }

    protected void loadHtmlContent(String content) {
        // Everything before the first <body> is dropped. For example,
        // <html><head>t</head><body>a\nb becomes <body>a<br>b.
        if (content.indexOf("<body>") >= 0) {
            content = content.substring(content.indexOf("<body>"));
        }
        final String formatContent = content.replaceAll("\n", "<br>");
        // Posted to the host activity's UI thread because this can be called from the download
        // thread.
        _appActivity.runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                // Base64 keeps loadData from reading characters such as # or % in the markup as
                // URL syntax. getBytes uses the platform default charset, which is UTF-8 on
                // Android.
                String encodedHtml = Base64.encodeToString(formatContent.getBytes(), Base64.DEFAULT);
                wvContent.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");

                // Checks the same text right away, so the screen can be revealed or skipped
                // without waiting for the bridge callback.
                refreshHtmlContent(formatContent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        JyLog.w("-----FusionPrivacyActivity onBackPressed");
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        if (v == btnConfirm) {
            finish();
            setIsPrivacyConfirm(true);
        } else if (btnRefuse == v) {
            // Refusal is recorded and reported before the activity finishes and the whole process
            // ends.
            setIsPrivacyConfirm(false);
            finish();
            System.exit(0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every URL builder uses this host activity's context, so FusionSDK must already hold it.
        _appActivity = FusionSDK.getInstance().getAppActivity();
        _isPageLoaded = false;
        // Any failure while inflating or wiring the layout, such as a missing tagged view, skips
        // the screen by recording a confirmation.
        try {
            View rootView = CustomResourceMgmt.getInstance(FusionPrivacyActivity.this).getLayout("jy_privacy_confirm_webview_layout");
            setContentView(rootView);

            layout = rootView.findViewWithTag("privacy_content");
            btnConfirm = rootView.findViewWithTag("privacy_confirm_btn");
            btnRefuse = rootView.findViewWithTag("privacy_refuse_btn");
            btnFirstLoading = rootView.findViewWithTag("privacy_first_loading_btn");
            layoutTitle = rootView.findViewWithTag("privacy_title_layout");
            tvTitle = rootView.findViewWithTag("privacy_title_tv");

            btnConfirm.setOnClickListener(this);
            btnRefuse.setOnClickListener(this);
            // Content stays hidden until refreshHtmlContent accepts the page.
            layout.setVisibility(View.GONE);

            wvContent = rootView.findViewWithTag("privacy_webview");
            initWebView();

            // Started after initWebView, so the two-second window covers the load that initWebView
            // began.
            setTimeOut();

        } catch (Exception e) {
            e.printStackTrace();
            setIsPrivacyConfirm(true);
            finish();
        }
    }

    protected void refreshHtmlContent(final String html) {
        Log.i("网页内容", html);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isChinese = isContainChinese(html);
                boolean exitApp = false;

                // A text with no Chinese character, or one containing 403 or 404 followed by a
                // space, is treated as an error page.
                if(!isChinese||html.contains("403 ")||html.contains("404 ")){
                    exitApp = true;
                }else{
                    _isPageLoaded = true;
                    // A Chinese page carrying this no-content marker counts as loaded, but it
                    // still skips the screen.
                    if(html.contains("无内容")){
                        exitApp = true;
                    }else{
                        layout.setVisibility(View.VISIBLE);
                        btnFirstLoading.setVisibility(View.GONE);
                    }

                }

                // The timeout and the page's own second report must not confirm again.
                if(exitApp && !isFinishing()){
                    // Setting loaded here also keeps the timer from acting on its own.
                    _isPageLoaded = true;
                    setIsPrivacyConfirm(true);
                    finish();
                }
            }
        });
    }

    protected void setIsPrivacyConfirm(boolean isConfirm) {
        // Persists the choice first. On acceptance, the saved init params and listener go to
        // FusionSDK.onPrivacyConfirm; on refusal, check_privacy is reported with isConfirm as the
        // string false.
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(_appActivity, isConfirm);
        if (isConfirm) {
            FusionSDK.getInstance().onPrivacyConfirm(_appActivity, FsLocalSaveHelper.getInstance().getFsInitParams(),
                    FsLocalSaveHelper.getInstance().getFsListener());
        } else {
            FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
            HashMap<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("isConfirm", "false");
            listener.onCallFunctionResult("check_privacy", dataMap);
        }
    }

    protected void setTimeOut() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits two seconds off the UI thread. If no HTML check has accepted a page by
                    // then, acceptance is recorded and the screen closes.
                    Thread.sleep(2000);
                    if (!_isPageLoaded) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setIsPrivacyConfirm(true);
                                finish();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            refreshHtmlContent(html);
        }
    }
}
