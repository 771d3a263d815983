/*
 * Loads the SDK's key-value configuration from the app's assets once and serves it through a
 * lazily created singleton. setSdkConfig reads a Base64-encoded asset if it can be opened,
 * otherwise an encrypted one, decodes either to JSON and copies one level of keys into a string
 * map. Every getter goes through getSdkParam, which returns null until a load has succeeded, so
 * setSdkConfig, or getPlatformTag which triggers it, must run before the other getters give real
 * values.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.oblelio.fusionsdk.util.AzDG;
import com.oblelio.fusionsdk.util.Base64Utils;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK配置信息获取类
 *
 */
public class FusionConfigHelper {

    private HashMap<String, String> _keyValues;

    private FusionConfigHelper() {
    }

    private static FusionConfigHelper _instance = null;

    public static FusionConfigHelper getInstance() {
        if (_instance == null) {
            _instance = new FusionConfigHelper();
        }

        return _instance;
    }

    /**
     * 设置SDK参数
     */
    @Deprecated
    public void setSdkParam(String key, String value) {
        // Before a successful load there is no map, so the value is dropped rather than stored.
        if (_instance == null || _keyValues == null) {
            return;
        }
        _keyValues.put(key, value);
    }

    public String getProjectName() {
        // Takes the text before the first hyphen of fs_app_name: "game-cn" gives "game", while a
        // missing name or one starting with a hyphen such as "-cn" gives "" because the first
        // piece is empty.
        String projectName="";
        String appName = this.getSdkParam("fs_app_name");
        if (!TextUtils.isEmpty(appName)) {
            String[] splitNames = appName.split("-");
            if(!TextUtils.isEmpty(splitNames[0])){
                projectName = splitNames[0];
            }
        }
        return  projectName;
    }

    public String getFsAppKey() {
        return this.getSdkParam("fs_app_key");
    }

    public int getFsAppID() {
        String key = this.getSdkParam("fs_app_id");
        // Integer.valueOf throws NumberFormatException when fs_app_id is absent or not a whole
        // number.
        return Integer.valueOf(key);
    }

    public String getSdkName() {
        return this.getSdkParam("sdk_name");
    }

    /**
     * 设置SDK数据
     *
     * @param context
     * @return 是否读取成功
     */
    public boolean setSdkConfig(Context context) {

        // Once loaded, later calls return true without rereading the assets.
        if (null != _keyValues)
            return true;

        Boolean isBase64 = false;
        String configStr;
        // The Base64 asset wins when both exist; the encrypted asset is read only when this one
        // cannot be opened.
        configStr = getFromAssets(context, "fssdk_config3");
        if (configStr == null) {
            //没有Base64配置文件时读取加密的配置文件
            byte[] bytes = getBytesFromAssets(context, "fssdk_config");
            if (bytes == null)
                return false;
            String secretKey = "CONFIG_SECRET_KEY";
            byte[] decrypt = AzDG.decrypt(bytes, secretKey.getBytes());
            // The decrypted bytes become a String using the platform default charset.
            configStr = new String(decrypt);

        } else {
            isBase64 = true;
            configStr = Base64Utils.decodeToString(configStr);

        }
        // The map is kept only once parsing has succeeded, so a failed load is tried again.
        HashMap<String, String> keyValues = new HashMap<String, String>();
        try {
            JSONObject configObj = new JSONObject(configStr);

            JSONArray jsonArray = configObj.names();
            if (0 == jsonArray.length()) {
                JyLog.e("SDK配置文件错误！内容为空！");
                return false;
            }

            // The encrypted form wraps the settings in an outer object, so its first top-level
            // member is used; the Base64 form holds the settings at top level.
            if (!isBase64)
                configObj = configObj.getJSONObject(jsonArray.getString(0));

            if (null != configObj) {
                Iterator<String> iterator = configObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString stores every value as text, so a JSON number 5 becomes "5" and a
                    // nested object is kept as its JSON text.
                    keyValues.put(key, configObj.optString(key));
                }
            } else {
                JyLog.e("SDK配置文件错误！配置项为空！");
                return false;
            }

        } catch (Exception e) {
            // Any parse error, including a first member that is not an object in the encrypted
            // form, ends here and leaves _keyValues null so a later call can retry.
            JyLog.e(e.getMessage(), e);
            return false;
        }
        _keyValues = keyValues;
        return true;
    }

    public String getPlatformTag(Context context) {
        // Loads the config on demand; if that fails the lookup below returns null.
        if (_keyValues == null)
            setSdkConfig(context);
        return getSdkParam("platform_tag");
    }

    /**
     * 根据key获取配置值
     *
     * @param key
     * @return value
     */
    public String getSdkParam(String key) {
        if (_instance == null || _keyValues == null) {
            return null;
        }
        // The key is lowercased before lookup while stored keys keep the file's casing, so only
        // config keys written in lowercase can be found.
        return _keyValues.get(key.toLowerCase());
    }


    public String getFromAssets(Context context, String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            String result = "";
            // readLine drops line breaks, so lines are joined with no separator, which keeps
            // Base64 text contiguous.
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (Exception e) {
            JyLog.w(e.getMessage(), e);
        }
        JyLog.w("getBytesFromAssets error!!!!!! fileName = " + fileName);
        // A null result tells setSdkConfig the asset is absent or unreadable, so it moves to the
        // encrypted file.
        return null;
    }

    public byte[] getBytesFromAssets(Context context, String fileName) {
        try (BufferedInputStream inputStream = new BufferedInputStream(context.getResources().getAssets().open(fileName))) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((n = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, n);
            }
            byte[] bytes = outStream.toByteArray();
            inputStream.close();
            outStream.close();
            return bytes;
        } catch (Exception e) {
            JyLog.w(e.getMessage(), e);
        }
        JyLog.w("getBytesFromAssets error!!!!!! fileName = " + fileName);
        return null;
    }


}
