/*
 * Makes the consent screen two steps. The parent shows the user agreement first, the first confirm
 * click swaps in the privacy terms, and the second confirm accepts. confirmNum counts confirm
 * clicks and also decides what a refusal means.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

public class FusionPrivacyActivitySingle extends FusionPrivacyActivity implements View.OnClickListener {

    /**
     * Number of confirm clicks. The screen finishes at 2, so it only reads 0, 1 or 2.
     */
    private int confirmNum = 0;

    private void checkSinglePrivacy() {
        tvTitle.setText("隐私条款");
        layoutTitle.setBackgroundColor(Color.parseColor("#ffcc66"));
        btnConfirm.setBackgroundColor(Color.parseColor("#ffcc66"));
        // Only the fetch starts here. The terms arrive through loadHtmlContent and
        // refreshHtmlContent, which can still skip the screen if the text fails the content check.
        getHttpsContent(getSinglePrivacyUrl());
    }

    protected String getSinglePrivacyUrl() {
        String url = "";
        String platform = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();

        // Only the first character counts, so w1 names follow the w rule. Other letters return an
        // empty URL, whose fetch throws inside the worker and is only printed.
        String headName = projectName.substring(0, 1).toLowerCase();
        if (headName.startsWith("w")) {
            url = "https://" + projectName.toLowerCase() + ".portal-alpha.example/privacy/?platform=" + platform;
        } else if (headName.startsWith("m")) {
            url = "https://" + projectName.toLowerCase() + ".portal-alpha.example/privacy-policy.php?platform=" + platform;
        } else {
            return "";
        }

        JyLog.i("------------------------------FusionPrivacyActivitySingle getContactUrl = " + url);
        return url;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected String getUrl() {
        String url = "";
        String platform = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();

        // Keyed on the first letter only; names not starting with w or m fall back to the parent's
        // gather URL.
        String headName = projectName.substring(0, 1).toLowerCase();
        if (headName.startsWith("w")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/contract/?platform=" + platform;
        } else if (headName.startsWith("m")) {
            url = "http://" + projectName.toLowerCase() + ".portal-alpha.example/contract.php?platform=" + platform;
        } else {
            return super.getUrl();
        }

        JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + url);
        return url;
    }

    @Override
    public void onBackPressed() {
        JyLog.w("-----FusionPrivacyActivitySingle onBackPressed");
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            confirmNum++;
            if (confirmNum == 2) {
                finish();
                setIsPrivacyConfirm(true);
            } else {
                checkSinglePrivacy();
            }
        } else if (v == btnRefuse) {
            boolean quitGameIfPrivacyRefuse = FusionSDK.getInstance().quitGameIfPrivacyRefuse();
            // Refusing after the first step counts as acceptance unless FusionSDK asks to quit on
            // refusal. Refusing at the first step always ends the process.
            if (confirmNum == 1 && !quitGameIfPrivacyRefuse) {
                finish();
                setIsPrivacyConfirm(true);
            } else {
                setIsPrivacyConfirm(false);
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels the first step as the user agreement once the parent has found the views.
        tvTitle.setText("用户协议");
    }
}
