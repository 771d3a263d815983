/*
 * Sets up Sentry error reporting and forwards messages and role tags to it. initAndroidSentry can
 * replace the built-in DSN from a JSON payload before the one-time init(). setTagsAndroid
 * initializes with whatever DSN is current if that has not happened yet. It then sets the user, an
 * environment taken from the platform tag, and one tag per JSON key. isSentryInit makes init()
 * build the client only once, so DSN values supplied afterwards are ignored.
 */
package w1;

import android.text.TextUtils;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import io.sentry.Sentry;
import io.sentry.SentryClient;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.User;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SentryUtils {
    /**
     * DSN used when the payload supplies no usable value.
     */
    static String sentryDsn = "http://SENTRY_KEY@sentry.example/13";
    static boolean isSentryInit = false;
    private static void init() {
        if(!isSentryInit) {
            // MainActivity.s_oActivityInstance must already be set, because its application
            // context is read here.
            AndroidSentryClientFactory sentryClientFactory = new AndroidSentryClientFactory(MainActivity.s_oActivityInstance.getApplicationContext());
            Sentry.init(sentryDsn, sentryClientFactory);
            isSentryInit = true;
            JyLog.i("-------------------------"+"SentryUtils init, sentryDsn = "+sentryDsn);
        }
    }

    /**
     * 初始化sentry
     * @param data  含androidSentryDsn的json数据
     */
    public static void initAndroidSentry(String data){
    	// Once Sentry is initialized this call does nothing, so a DSN that arrives after
    	// setTagsAndroid has triggered init() is ignored.
    	if(!isSentryInit) {
	        try {
	            JSONObject jsonObject = new JSONObject(data);
	            String androidSentryDsn = jsonObject.getString("androidSentryDsn");
	            // An empty value keeps the current DSN. If parsing fails or the key is missing
	            // (getString throws JSONException), the finally block still runs init(), so Sentry
	            // starts with the current DSN.
	            if(!TextUtils.isEmpty(androidSentryDsn)){
	                sentryDsn = androidSentryDsn;
	                JyLog.i("-------------------------"+"SentryUtils init, androidSentryDsn = "+androidSentryDsn);
	            }
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }finally {
	            init();
	        }
    	}
    }

    public static String sendMsg(String msg)
    {
        JyLog.i("-------------------------"+"SentryUtils sendMsg");
        Sentry.capture(msg);
        // Returns a fixed string no matter what the capture call did.
        return "SentryUtils sendMsg success";
    }

    public static void sendSentryExcepiton(String exceptionMsg){
        Sentry.capture(exceptionMsg);
    }

    public static void setTagsToNative(String data) {
        setTagsAndroid(data);
    }

    public static void setTagsAndroid(String tagsData)
    {
        if(!isSentryInit) {
            init();
        }

        try {
            JSONObject jsonObject = new JSONObject(tagsData);
            // Both keys are required. If either is missing, getString throws, the catch below
            // runs, and no user, environment or tags are set.
            String roleid = jsonObject.getString("role_id");
            String rolename = jsonObject.getString("role_name");
            User user = new User(roleid, rolename, null, null);
            Sentry.setUser(user);

            SentryClient sentryClient = Sentry.getStoredClient();
            String platformId = FusionConfigHelper.getInstance().getPlatformTag(MainActivity.s_oActivityInstance); // 渠道 tag
            if(null == platformId)
                platformId = "qudaoceshi";
            // A null platform tag falls back to "qudaoceshi".
            sentryClient.setEnvironment(platformId); //后台分渠道上报，默认值为qudaoceshi

            // Every key in the payload becomes a tag with its value as a string, including role_id
            // and role_name.
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext())
            {
                String key = iterator.next().toString();
                sentryClient.addTag(key, jsonObject.getString(key));
            }

            JyLog.i("-------------------------"+"SentryUtils setTagsToNative");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
