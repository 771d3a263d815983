/*
 * Static helpers for login and device checks: a login verify key built from an MD5 hex digest, a
 * check for whether a package is installed, and the MD5 hex routine the key relies on.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 游戏相关公共方法类
 *
 */
public class JyGameHelper {

    /**
     * 返回jyVerifyKey
     *
     * @param account 登陆账号
     * @param token
     * @param validTime
     * @return 密钥字符串
     */
    public static String getJyLoginVerifyKey(String account, String token, int validTime) {
        // The three values are joined with no separator before hashing, e.g. account "u1", token
        // "ab" and validTime 300 hash the text "u1ab300"; the result is "jyvrf_" followed by 32
        // hex digits.
        return "jyvrf_" + stringToMD5((account + token + validTime));
    }

    /**
     * 检測是否安裝了某個APP
     *
     * @param context
     * @param packageName
     * @return 是否已安装
     */
    public static boolean hasInstallApk(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        PackageManager pm = context.getPackageManager();
        try {
            // Only NameNotFoundException means not installed; any other failure is rethrown as
            // Resources.NotFoundException.
            pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException ne) {
            return false;
        } catch (Exception e) {
            throw new Resources.NotFoundException();
        }
        return true;
    }

    public static String stringToMD5(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plainText.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder(2 * digest.length);
            for (int b : digest) {
                // Masking turns signed bytes such as -1 into 0..255 (255 gives "ff"), and values
                // below 16 get a leading zero, so each byte yields exactly two lowercase hex
                // digits.
                b &= 0xff;
                if (b < 0x10)
                    sb.append('0');
                sb.append(Integer.toHexString(b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the input itself is returned, cut to at most 32 characters to
            // match the digest length.
            return plainText.length() > 32 ? plainText.substring(0, 32) : plainText;
        }
    }

}
