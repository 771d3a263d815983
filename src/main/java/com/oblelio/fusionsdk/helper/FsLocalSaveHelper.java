/*
 * Keeps the SDK's shared runtime state in one lazily created singleton: init and pay parameters,
 * the game's callback listeners, the logged-in identity, extra login and pay maps, real-name check
 * settings and per-channel init flags. Nearly all of it lives only in memory and is read and
 * written through plain accessors, so it is lost when the process ends and reads as null, false or
 * zero until something sets it. The privacy confirmation is the exception: it is written to
 * SharedPreferences and survives restarts. The SDK name is not held here but is read through
 * FusionConfigHelper.
 */
package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据存储管理类
 *
 */
public class FsLocalSaveHelper {

    /**
     * Stays null until setFsInitParams is called; the getters below that read it return fixed
     * defaults until then.
     */
    private FsInitParams fsInitParams = null;//sdk初始化传入的参数
    private FsPayParams fsPayParams = null;//SDK充值时传入的参数
    private FsListener fsListener;
    private FsOverseaListener fsOverseaListener;
    private String loginUUID;//存储游戏平台账号
    private String loginAccount;//登录的账号
    private String loginPlatform;//存储最后一次登录的渠道名

    //用于记录sdk的登出状态
    private boolean isLogoutState = false;

    //用于记录sdk的初始化成功回调是否受调用登陆的影响
    private boolean isInitSuccByLogin = false;

    private String lastCpOrderId = "";

    /**
     * Filled only through setSdkInitFinished, which only ever stores true, so a channel that was
     * never marked reads as not finished.
     */
    private Map<String,Boolean> sdkInitMap = new HashMap<String,Boolean>();//key为：渠道名称，value为渠道init是否完成

    private Map<String,String> fsPayExts;
    private Map<String,String> fsLoginExts;

    private boolean isCardVerify = false;
    private boolean isPrivacyConfirm = false;
    private int cardVerifyMode = 0;//实名认证模式
    private int cardVerifyAge = 0;//被认证用户的年龄

    /**
     * Starts as an empty account object, so getSdkUserLoginRet returns null only if
     * setSdkUserLoginRet was given null.
     */
    private ApiLoginAccount sdkUserLoginRet = new ApiLoginAccount();//登录账号信息

    public int getCardVerifyAge() {
        return cardVerifyAge;
    }

    public void setCardVerifyAge(int cardVerifyAge) {
        this.cardVerifyAge = cardVerifyAge;
    }

    //临时保存的用户登录信息
    public ApiLoginAccount getSdkUserLoginRet() {
        return sdkUserLoginRet;
    }

    public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
        this.sdkUserLoginRet = sdkUserLoginRet;
    }

    public Map<String, String> getFsPayExts() {
        return fsPayExts;
    }

    public void setFsPayExts(Map<String, String> fsPayExts) {
        this.fsPayExts = fsPayExts;
    }

    public Map<String, String> getFsLoginExts() {
        return fsLoginExts;
    }

    public void setFsLoginExts(Map<String, String> fsLoginExts) {
        this.fsLoginExts = fsLoginExts;
    }

    public void setCardVerifyMode(int mode){
        cardVerifyMode = mode;
    }
    public int getCardVerifyMode(){
        return cardVerifyMode;
    }


    public boolean getIsCardVerify(){
        return isCardVerify;
    }
    public void setCardVerify(boolean isCardVerify) {
        this.isCardVerify = isCardVerify;
    }

    public void setIsPrivacyConfirm(Activity context,boolean isConfirm){
        // The flag lives in the "fs_privacy" preferences file rather than in a field, so the
        // user's choice persists across app restarts.
        SharedPreferences prefs = context.getSharedPreferences(
                "fs_privacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fs_privacy_confirm", isConfirm);
        // commit writes synchronously before returning, so a following getIsPrivacyConfirm sees
        // the new value; its success result is not checked.
        editor.commit();
    }

    public boolean getIsPrivacyConfirm(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(
                "fs_privacy", Context.MODE_PRIVATE);
        // Returns false when the user has never made a choice.
        return  prefs.getBoolean("fs_privacy_confirm", false);
    }

    public void setSdkInitFinished(String sdkName){
        sdkInitMap.put(sdkName,true);
    }
    public boolean isSdkInitFinished(String sdkName){
        // Comparing against Boolean.TRUE makes a missing entry (null) read as false instead of
        // failing on unboxing.
        return Boolean.TRUE.equals(sdkInitMap.get(sdkName));
    }

    public String getSdkName(){
        // Returns null until FusionConfigHelper.setSdkConfig has loaded the config, because
        // getSdkParam yields null before that.
        return FusionConfigHelper.getInstance().getSdkName();
    }

    private FsLocalSaveHelper(){}

    private static FsLocalSaveHelper _instance = null;
    /**
     * Created on the first call; every later call returns the same instance, so all callers share
     * these fields.
     */
    public static FsLocalSaveHelper getInstance(){
        if (_instance == null) {
            _instance = new FsLocalSaveHelper();
        }
        return _instance;
    }

    /*--------------------------------set--------------------------------*/
    public void setFsListener(FsListener fsListener) {
        this.fsListener = fsListener;
    }

    public void setFsOverseaListener(FsOverseaListener fsOverseaListener) {
        this.fsOverseaListener = fsOverseaListener;
    }

    public void setFsInitParams(FsInitParams params) {
        this.fsInitParams = params;
    }

    public void setFsPayParams(FsPayParams fsPayParams) {
        this.fsPayParams = fsPayParams;
    }

    public void setLogoutState(boolean logoutState) {
        isLogoutState = logoutState;
    }

    public void setIsInitSuccByLogin(boolean isInitSuccByLogin) {
        this.isInitSuccByLogin = isInitSuccByLogin;
    }

    public void setLoginUUID(String loginUUID) {
        this.loginUUID = loginUUID;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginPlatform(String loginPlatform) {
        this.loginPlatform = loginPlatform;
    }


    /*--------------------------------get--------------------------------*/
    public FsListener getFsListener() {
        return fsListener;
    }

    public FsOverseaListener getFsOverseaListener() {
        return fsOverseaListener;
    }

    /**
     * 获得SDK初始化时传入的参数
     */
    public FsInitParams getFsInitParams() {
        return fsInitParams;
    }

    /**
     * 获得log日志的等级
     */
    public int getLogLevel(){
        // Falls back to level 1 before any init parameters have been set.
        if(null != fsInitParams){
            return fsInitParams.logLevel;
        }else{
            return 1;
        }
    }

    /**
     * 是否展示SDK错误信息提示弹框
     */
    public boolean isShowErrTip(){
        // Falls back to false before any init parameters have been set.
        if(null != fsInitParams){
            return fsInitParams.showErrTip;
        }else{
            return false;
        }
    }

    /**
     * 是否展示SDK loading界面
     */
    public boolean isShowLoadingDialog(){
        // Also false while no init parameters exist.
        if(null != fsInitParams){
            return fsInitParams.showLoadingDialog;
        }
        else{
            return false;
        }
    }

    /**
     * 获得SDK充值时传入的参数
     */
    public FsPayParams getFsPayParams() {
        return fsPayParams;
    }

    /**
     * 获得登陆的平台账号
     */
    public String getLoginUUID() {
        return loginUUID;
    }


    public String getLoginAccount() {
        return loginAccount;
    }

    public String getLoginPlatform() {
        return loginPlatform;
    }

    /**
     * 获得登出状态的标志
     */
    public boolean isLogoutState() {
        return isLogoutState;
    }

    /**
     * 返回sdk是否在执行init时初始化成功
     */
    public boolean isInitSuccByLogin() {
        return isInitSuccByLogin;
    }

    /**
     * 获得初始化时传入的渠道标签
     */
    public String getInitChannelTag(){
        // Returns null before init parameters have been set.
        if(null != fsInitParams){
            return fsInitParams.channel_tag;
        }else{
            return null;
        }
    }


}
