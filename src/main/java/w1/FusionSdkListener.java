/*
 * Receives the fusion SDK's callbacks and routes them into the game shell. Each callback first
 * writes a marker line to the log dialog through JSBridge.appendLogDialog. Init success starts the
 * SDK login, and login results go to FunsionSdkUtils. Logout either reloads the running game page
 * or tells the game and starts a fresh login, depending on FunsionSdkUtils.isInTheGame. The stored
 * Activity is used to show toasts and is finished on exit.
 */
package w1;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionSdkListener implements FsListener {
    /**
     * Used for toasts and finished in onExitSuccess; it may be null, which showErrTip checks
     * before toasting.
     */
    private Activity _activity = null;

    public FusionSdkListener(Activity activity) {
        _activity = activity;
    }

    private void showErrTip(String msg) {
        JyLog.e(msg);
        // Toasts only while the activity is alive and not finishing; any exception from the toast
        // is logged rather than thrown back into the SDK callback.
        if (_activity != null && !_activity.isFinishing()) {
            try {
                Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
            } catch(Exception e) {
                JyLog.e(e.getMessage(), e);
            }
        }
    }

    /**
     * For example, info "X", errCode 5 and errMsg "m" give "X：type=<desc>,errCode=5,errMsg=m",
     * where desc is the text FusionErrType maps the type to.
     */
    private void showErrTip(String info, int type, int errCode, String errMsg) {
        String desc = FusionErrType.getErrorDesc(type);
        showErrTip(info + "：type=" + desc + ",errCode=" + errCode + ",errMsg=" + errMsg);
    }

    private void showTip(String msg)
    {
        Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExitSuccess()
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onExitSuccess");
        // The activity is finished first, then System.exit(0) ends the whole process.
        _activity.finish();
        System.exit(0);
    }

    @Override
    public void onExtendResult(int serviceType, String extData)
    {
        if (serviceType == 3) {
            try {
                JSONObject jsonObject = new JSONObject(extData);
                int age = jsonObject.optInt("age", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onInitFailed(int serviceType, int errCode, String errMsg)
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onInitFailed");
        showErrTip("调用Init函数失败", serviceType, errCode, errMsg);
    }

    @Override
    public void onInitSuccess()
    {
        android.util.Log.e("FUSION LOG", "onInitSuccess");
        JSBridge.appendLogDialog("-----FusionSdkListener.onInitSuccess");
        // SDK login is started only from here, so it never runs before initialisation has
        // succeeded.
        FunsionSdkUtils.autoSdkLoginAfterSdkInit();
    }

    @Override
    public void onLoginFailed(String platformName, int serviceType, int errCode, String errMsg)
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onLoginFailed");
        android.util.Log.e("FUSION LOG", "登录失败, type=" + serviceType + ",errCode=" + errCode + ",errMsg=" + errMsg);
        // Unlike the init and logout failures, a login failure shows no toast; it is only logged
        // and handed to FunsionSdkUtils.
        FunsionSdkUtils.onSdkLoginFailed();
    }

    @Override
    public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo)
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onLoginSuccess");
        FunsionSdkUtils.onSdkLoginSucc(loginUserInfo);
    }

    @Override
    public void onLogoutFailed(int serviceType, int errCode, String errMsg)
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onLogoutFailed");
        showErrTip("调用Logout函数失败", serviceType, errCode, errMsg);
    }

    @Override
    public void onLogoutSuccess()
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onLogoutSuccess");
        JSONObject params;  //传给游戏的参数
        try{
            JyLog.i("--------------------onLogoutSuccess FunsionSdkUtils.isInTheGame = " + FunsionSdkUtils.isInTheGame);
            // While in the game, the stored login data is cleared and the page is reloaded through
            // ConchJNI.RunJS. The return skips the game notification and re-login below.
            if(FunsionSdkUtils.isInTheGame) {
                FunsionSdkUtils.clearLoginData();
                ConchJNI.RunJS("window.location.reload()");
                return;
            }
            //告知游戏已经退出登录
            params = new JSONObject();
            // Outside the game, the game is told about the logout with {"onSdkLogoutSucc":1}. The
            // login is then reported as failed and a new login is started with an empty argument.
            params.put("onSdkLogoutSucc", 1);
            FunsionSdkUtils.callGameFunction("onSdkLogoutSucc", params);
            FunsionSdkUtils.onSdkLoginFailed();
            FunsionSdkUtils.reLogin("");
        } catch(Exception e){
            // Any failure in the steps above is only printed, so the callback never throws back
            // into the SDK.
            e.printStackTrace();
        }
    }

    @Override
    public void onPayFailed(int serviceType, int errCode, String errMsg)
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onPayFailed");
        android.util.Log.e("FUSION LOG", "订单支付失败 " + serviceType + errCode + errMsg);
    }

    @Override
    public void onPaySuccess()
    {
        JSBridge.appendLogDialog("-----FusionSdkListener.onPaySuccess");
    }

    @Override
    public void onExtendResult(String serviceType, String extData) {
    }

    @Override
    public void onCallFunctionResult(String functionName, Map<String, Object> dataMap) {
        // Only "check_privacy" is handled. Its "isConfirm" entry is read as a String, and only the
        // exact text "true" counts as confirmation, so "TRUE" or "1" pass false.
        if (functionName.equals("check_privacy")) {
            String jsString = (String)dataMap.get("isConfirm");
            boolean isConfirmPrivacy = jsString.equals("true");
            FunsionSdkUtils.onPrivacyConfirm(isConfirmPrivacy);
        }
    }

}
