/*
 * Static helpers for a game shell: copying and listing files and assets, reading device, display
 * and memory details, detecting a screen notch, checking network state, building an MD5 device id,
 * and showing restart dialogs. Most helpers reach the app through
 * MainActivity.s_oActivityInstance, so that activity must be set before they run. The four dialog
 * fields coordinate showRebootAppDialogDelay with dissmissRebootAppDialogDelay across the UI
 * thread and one sleeping worker thread. layaKeyValue and notchinfo are filled by their own writer
 * methods and read back later. Many string-returning helpers report failure by returning "" and
 * printing the stack trace instead of throwing.
 */
package w1;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUtils {

    /**
     * Callback with no arguments, run by delayCallback on the UI thread once its delay has passed.
     */
    public interface JySimpleCallback {
        public void onCallback();
    }

    /**
     * Worker thread that waits between the first and second dialog of showRebootAppDialogDelay.
     * dissmissRebootAppDialogDelay interrupts it and sets it back to null.
     */
    public static Thread alertThread;
    /**
     * Holds the most recent dialog created by showRebootAppDialogDelay: first the prompt dialog,
     * then the restart dialog. A new call is refused while it is showing.
     */
    public static AlertDialog alertDialog;
    /**
     * True while the worker thread sleeps. It blocks a new showRebootAppDialogDelay, and both the
     * normal wake-up and an interrupt clear it.
     */
    public static boolean isInDelay = false;
    /**
     * Cancel flag. showRebootAppDialogDelay resets it at start, and dissmissRebootAppDialogDelay
     * sets it. Both the first button's handler and the post-sleep UI step check it, so a dismiss
     * stops the flow at either point.
     */
    public static boolean isAlertThreadInterrupt = false;

    /**
     * Filled by getJsonKeyValueFromFile. Keys from earlier calls stay in the map, because each
     * call only overwrites the keys it was given.
     */
    public static Map<String, String> layaKeyValue = new HashMap<>();
    /**
     * Created lazily by the first putNotchInfo call. It stays null, and notchInfo returns "",
     * until then.
     */
    public static JSONObject notchinfo = null;

    /**
     * Returns the platform API level as a plain int.
     */
    public static int bvs() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns true only when every name exists under "lib/" inside the installed APK. An empty
     * array returns true, and an unreadable APK returns false.
     */
    public static boolean checkIsOsFileExist(Application application, String[] fileNames) {
        // The APK is opened as a zip so entries can be looked up by name without unpacking. The
        // name is used exactly as given after "lib/", so a caller must include any subfolder part
        // in it.
        try {
            ApplicationInfo applicationInfo = application.getApplicationInfo();
            String sourceDir = applicationInfo.sourceDir;
            ZipFile zipFile = new ZipFile(sourceDir);
            for (int indexFile = 0; indexFile < fileNames.length; indexFile++) {
                String checkFileName = fileNames[indexFile];
                ZipEntry zipEntry = zipFile.getEntry("lib/" + checkFileName);
                if (zipEntry == null) {
                    JyLog.i("-----------GameUtils.isOsFileExist, " + checkFileName + " is not exist");
                    // Closed before the early return, because the loop leaves the method on the
                    // first missing entry.
                    zipFile.close();
                    return false;
                } else {
                    // 存在
                    JyLog.i("-----------GameUtils.isOsFileExist, " + checkFileName + " is exist");
                }
            }
            zipFile.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Recursively mirrors an asset path into the app's files directory, keeping the same relative
     * path.
     */
    public static void copyAssetsDir2Phone(String assetDir) {
        try {
            // AssetManager.list returns an empty array for a plain file. So any path with no
            // children falls to the file branch below.
            String[] children = MainActivity.s_oActivityInstance.getAssets().list(assetDir);
            //代表为文件夹
            if (children.length > 0) {
                File file = new File(MainActivity.s_oActivityInstance.getFilesDir().getAbsolutePath() + File.separator + assetDir);
                // The target folder is created before recursing, so children written beneath it
                // have a parent directory.
                file.mkdirs();

                for (String child : children) {
                    String oldPath = assetDir + File.separator + child;
                    copyAssetsDir2Phone(oldPath);
                    // This only trims the child name back to its parent for the log line that
                    // follows. The next iteration rebuilds oldPath from assetDir.
                    oldPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator));
                    Log.e("oldPath", oldPath);
                }

            } else {//如果是文件，那么直接将其复制到手机里面去
                InputStream in = MainActivity.s_oActivityInstance.getAssets().open(assetDir);
                File file = new File(MainActivity.s_oActivityInstance.getFilesDir().getAbsolutePath() + File.separator + assetDir);
                Log.i("copyAssets2Phone", "file:" + file);
                //如果模型文件已经存在，那么无需复制
                if (file.exists() && file.length() != 0) {
                    System.out.println("模型文件已存在，无需复制");
                    in.close();
                } else {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Streams in 1 KB chunks until read returns -1, so assets of any size are
                    // copied without loading them whole.
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    while ((len = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    in.close();
                    fos.close();
                    System.out.println("模型文件复制完毕");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one asset into the files directory and returns the absolute path of the copy. Returns
     * "" if the asset cannot be opened or written.
     */
    public static String copyAssetsFile2Phone(String assetDir) {
        try {
            InputStream in = MainActivity.s_oActivityInstance.getAssets().open(assetDir);
            File file = new File(MainActivity.s_oActivityInstance.getFilesDir().getAbsolutePath() + File.separator + assetDir);
            // Any existing copy is deleted first, so the copy branch below rewrites the file from
            // the asset each time.
            if (file.exists()) {
                file.delete();
            }
            //如果模型文件已经存在，那么无需复制
            if (file.exists() && file.length() != 0) {
                System.out.println("模型文件已存在，无需复制");
            } else {
                FileOutputStream fos = new FileOutputStream(file);
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                in.close();
                fos.close();
                System.out.println("模型文件复制完毕");
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller must be on a thread that
     * has one. The runnable then hops to the activity's UI thread before invoking the callback.
     */
    public static void delayCallback(final Activity activity, final long delayTime, final JySimpleCallback callback) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback();
                    }
                });
            }
        }, delayTime);
    }

    /**
     * A trailing separator is added first, so "a/b" and "a/b/" name the same directory. Deletion
     * is depth-first: all contents go before the directory itself.
     */
    public static boolean deleteDirectory(String sPath) {
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + sPath + "不存在！");
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // Stops at the first child that fails to delete and returns false. Children already
        // removed stay removed. Entries that are neither a file nor a directory are skipped.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // The directory itself can only be removed once it is empty, so this runs after the loop
        // has cleared it.
        if (dirFile.delete()) {
            System.out.println("删除目录" + sPath + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false both when the path is missing or is a directory, and when the delete call
     * fails. The printed message tells the two cases apart.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
            return false;
        }

    }

    /**
     * Cancels a pending restart flow. Interrupting the sleeping thread makes it clear isInDelay
     * and return without showing the second dialog. Setting isAlertThreadInterrupt also stops a
     * later click on the first dialog, or a wake-up that has already passed the sleep.
     */
    public static void dissmissRebootAppDialogDelay() {
        Log.i("GameUtils", "GameUtils dissmissRebootAppDialogDelay");
        if (alertThread != null && alertThread.isAlive()) {
            alertThread.interrupt();
            alertThread = null;
        }
        isAlertThreadInterrupt = true;
        isInDelay = false;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncating, so the result rounds to the nearest pixel. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns 1 or 0 instead of a boolean. A path that throws while being checked counts as
     * missing (0).
     */
    public static int fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return 0;
            }

        } catch (Exception e) {
            return 0;
        }
        return 1;
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDir() {
        return MainActivity.s_oActivityInstance.getCacheDir().getPath();
    }

    /**
     * Parses /proc/cpuinfo "key : value" lines into four slots: [0] family name, [1] version or
     * bitness, [2] extra feature tag, [3] hardware string. They are joined as "a#b#c#d".
     */
    public static String getCpuArchitecture() {
        String[] cpuInfo = {"", "", "", ""};
        String[] parts;
        try {
            FileInputStream fis = new FileInputStream("/proc/cpuinfo");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader bufferedReader = new BufferedReader(isr);
            try {
                String strLine = bufferedReader.readLine();
                while (strLine != null) {
                    parts = strLine.split(":");
                    // Lines without exactly one colon are ignored, so a value that itself contains
                    // a colon is skipped.
                    if (parts.length == 2) {
                        String key = parts[0].trim();
                        String val = parts[1].trim();

                        if (key.compareToIgnoreCase("Hardware") == 0) {
                            cpuInfo[3] = val;
                        } else if (key.compareTo("Processor") == 0) {
                            if (val.indexOf("AArch64") >= 0) {
                                cpuInfo[0] = "aarch64";
                                cpuInfo[1] = "64";
                            } else {
                                int version = val.indexOf("ARMv") + 4;
                                String versionBinary = "";
                                for (; version < val.length(); version++) {
                                    String val2 = "" + val.charAt(version);
                                    if (val2.matches("\\d")) versionBinary += val2;
                                    else break;
                                }
                                cpuInfo[0] = "ARM";
                                cpuInfo[1] = versionBinary;
                            }
                        } else if (key.compareToIgnoreCase("Features") == 0) {
                            if (val.contains("neon")) {
                                cpuInfo[2] = "neon";
                            }
                        } else if (key.compareToIgnoreCase("model name") == 0) {
                            if (val.contains("Intel")) {
                                cpuInfo[0] = "INTEL";
                                cpuInfo[2] = "atom";
                            }
                        } else if (key.compareToIgnoreCase("cpu family") == 0) {
                            // Later lines overwrite earlier ones. A "cpu family" line replaces
                            // whatever the Processor line stored in slot 1.
                            cpuInfo[1] = val;
                        }
                    }
                    strLine = bufferedReader.readLine();
                }
            } finally {
                // The readers are closed in finally, so a parse error still releases
                // /proc/cpuinfo. The outer catch then keeps whatever slots were filled.
                bufferedReader.close();
                isr.close();
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each slot is followed by "#" and the final "#" is dropped. For example, aarch64, 64,
        // neon and a hardware string H give "aarch64#64#neon#H", and an empty slot leaves two
        // adjacent "#".
        String strArch = "";
        for (int iTmp = 0; iTmp < 4; iTmp++) {
            strArch += cpuInfo[iTmp] + "#";
        }
        strArch = strArch.substring(0, strArch.length() - 1);
        System.out.println(strArch);
        return strArch.trim();
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND.trim();
    }

    public static String getDeviceHardWare() {
        return android.os.Build.HARDWARE.trim();
    }

    public static String getDeviceInf() {

        return getDeviceInfo();

    }

    /**
     * Builds "NAME value" lines from android.os.Build fields, then "#####", then
     * "MODEL,SDK_INT,RELEASE". getUniID hashes this exact text, so changing the format changes
     * every generated id.
     */
    public static String getDeviceInfo() {
        String r = "";

        r += "PRODUCT " + android.os.Build.PRODUCT + "\n";
        r += "BOARD " + android.os.Build.BOARD + "\n";
        r += "BOOTLOADER " + android.os.Build.BOOTLOADER + "\n";
        r += "BRAND " + android.os.Build.BRAND + "\n";
        r += "CPU_ABI " + android.os.Build.CPU_ABI + "\n";
        r += "CPU_ABI2 " + android.os.Build.CPU_ABI2 + "\n";
        r += "DEVICE " + android.os.Build.DEVICE + "\n";
        r += "DISPLAY " + android.os.Build.DISPLAY + "\n";
        r += "FINGERPRINT " + android.os.Build.FINGERPRINT + "\n";
        r += "HARDWARE " + android.os.Build.HARDWARE + "\n";
        r += "HOST " + android.os.Build.HOST + "\n";
        r += "ID " + android.os.Build.ID + "\n";
        r += "MANUFACTURER " + android.os.Build.MANUFACTURER + "\n";
        r += "MODEL " + android.os.Build.MODEL + "\n";
        r += "PRODUCT " + android.os.Build.PRODUCT + "\n";
        r += "RADIO " + android.os.Build.RADIO + "\n";
        r += "SERIAL " + android.os.Build.SERIAL + "\n";
        r += "TAGS " + android.os.Build.TAGS + "\n";
        r += "TIME " + android.os.Build.TIME + "\n";
        r += "TYPE " + android.os.Build.TYPE + "\n";
        r += "USER " + android.os.Build.USER + "\n";
        r += "#####";
        r += android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK_INT + "," + android.os.Build.VERSION.RELEASE;
        return r;
    }

    /**
     * The recursive flag counts only when the string is exactly "true". baseIndex is path.length()
     * - 1, so the last character of path is kept. For "/data/x/" a child "/data/x/a" becomes "/a",
     * while for "/data/x" it becomes "x/a". Names are joined with commas, and "" means none or
     * unlistable.
     */
    public static String getDirs(String path, String recursive) {
        String str = "";
        ArrayList<String> dirs = refreshDirList(path, (recursive.equals("true")), path.length() - 1);
        if (null != dirs && dirs.size() > 0) {
            for (Iterator<String> itor = dirs.iterator(); itor.hasNext(); ) {
                str += itor.next() + ',';
            }
            // Drops the trailing comma added after the last name.
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 获取文件目录
     */
    public static String getFilesDir() {
        return MainActivity.s_oActivityInstance.getFilesDir().getPath();
    }

    /**
     * 读取assets中的文件内容
     */
    public static String getFromAssets(String fileName) {
        // Returns the whole asset decoded as UTF-8, or "" if it cannot be opened or read.
        try {
            InputStream inputReader = MainActivity.s_oActivityInstance.getResources().getAssets().open(fileName);
            // The buffer is sized by available() and filled with one read call. The content is
            // taken to arrive in that single read.
            byte[] buffer = new byte[inputReader.available()];
            inputReader.read(buffer);
            inputReader.close();
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * 获取游戏自身使用的内存
     *
     * @param pActivity 任意一个activity都可以，获取游戏内存使用情况
     * @return 游戏使用内存信息
     */
    public static String getGameMemoInf(Activity pActivity) {
        // Asks ActivityManager for memory info on this process only, so index 0 is the single
        // result. The figures come back as labelled lines and are also logged.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) pActivity.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(new int[]{pid});
        StringBuffer memo = new StringBuffer();
        memo.append("\n dalvikPrivateDirty:");
        memo.append(memoryInfo[0].dalvikPrivateDirty);
        memo.append("\n dalvikPss:");
        memo.append(memoryInfo[0].dalvikPss);
        memo.append("\n dalvikSharedDirty:");
        memo.append(memoryInfo[0].dalvikSharedDirty);
        memo.append("\n nativePrivateDirty:");
        memo.append(memoryInfo[0].nativePrivateDirty);
        memo.append("\n nativePss:");
        memo.append(memoryInfo[0].nativePss / 1024);
        memo.append("\n nativeSharedDirty:");
        memo.append(memoryInfo[0].nativeSharedDirty);
        memo.append("\n otherPrivateDirty:");
        memo.append(memoryInfo[0].otherPrivateDirty);
        memo.append("\n otherPss:");
        memo.append(memoryInfo[0].otherPss);
        memo.append("\n otherSharedDirty:");
        memo.append(memoryInfo[0].otherSharedDirty);
        memo.append("\n TotalPrivateDirty:");
        memo.append(memoryInfo[0].getTotalPrivateDirty());
        memo.append("\n TotalPss:");
        memo.append(memoryInfo[0].getTotalPss());
        memo.append("\n TotalSharedDirty:");
        memo.append(memoryInfo[0].getTotalSharedDirty());
        Log.d("GameUtils", "memoinfo=" + memo.toString());
        return memo.toString();
    }

    /**
     * Every requested key is first set to "", so all keys are present in layaKeyValue even when
     * the file is missing, unreadable or not JSON. A key the JSON lacks is set back to "".
     */
    public static void getJsonKeyValueFromFile(String filePath, String... keys) {
        for (int i = 0; i < keys.length; i++) {
            layaKeyValue.put(keys[i], "");
        }
        FileInputStream in = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                in = new FileInputStream(file);
                // The whole file is read by one call into a buffer sized from available(), and
                // then parsed as a single JSON object.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                String dataStr = new String(buffer, "UTF-8");
                JSONObject oJson = new JSONObject(dataStr);
                for (int i = 0; i < keys.length; i++) {
                    if (oJson.has(keys[i])) {
                        layaKeyValue.put(keys[i], oJson.getString(keys[i]));
                    } else {
                        layaKeyValue.put(keys[i], "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the stream is released after either a parse failure or
            // success.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * vivo/oppo 刘海屏适配
     */
    public static int[] getNotchHeight_VIVO_OPPO(Context pActivity) {
        // Returns {0, status bar height}. The height is filled only when either of the two
        // reflection-based checks reports a notch and the platform status_bar_height dimen exists;
        // otherwise it is {0, 0}.
        int statusHeight = 0;
        if (isNotch_VIVO(pActivity) || isNotch_OPPO(pActivity)) {
            int resourceId = pActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = pActivity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return new int[]{0, statusHeight};
    }

    /**
     * huawei 刘海屏适配
     */
    public static int[] getNotchSize_HUAWEI(Context pActivity) {
        // Defaults to {0, 0}. It is replaced only when the vendor class loads and its static
        // getNotchSize call returns. Because of the return in finally, any exception still ends
        // with the default.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = pActivity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

    /**
     * xiaomi 刘海屏适配
     */
    public static int[] getNotchSize_XIAOMI(Context pActivity) {
        // Each of the two dimens is read separately, so a missing notch_width can still leave a
        // notch_height. Both stay 0 unless isNotch_XIAOMI is true.
        int[] ret = new int[]{0, 0};
        if (isNotch_XIAOMI(pActivity)) {
            int resourceId = pActivity.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                ret[0] = pActivity.getResources().getDimensionPixelSize(resourceId);
            }
            resourceId = pActivity.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                ret[1] = pActivity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return ret;
    }

    /**
     * Picks a size reader by the lowercased Build.BRAND and formats the result as "width_height",
     * for example "0_80". Brands not listed give "0_0".
     */
    public static String getNotchValue() {
        int[] size;
        String strBrand = android.os.Build.BRAND.toLowerCase();
        if ("huawei".equals(strBrand)) {
            size = getNotchSize_HUAWEI(MainActivity.s_oActivityInstance);
        } else if ("xiaomi".equals(strBrand)) {
            size = getNotchSize_XIAOMI(MainActivity.s_oActivityInstance);
        } else if ("vivo".equals(strBrand) || "oppo".equals(strBrand)) {
            size = getNotchHeight_VIVO_OPPO(MainActivity.s_oActivityInstance);
        } else {
            size = new int[]{0, 0};
        }
        return Integer.toString(size[0]) + "_" + Integer.toString(size[1]);
    }

    /**
     * Forwards to DeviceIdUtil for the id string; this class adds nothing to the value.
     */
    public static String getPhoneIMEI(Context context) {
        return DeviceIdUtil.getInstance().getDeviceId(context);

    }

    /**
     * Returns the default display's rotation constant from WindowManager, which ranges from 0 to
     * 3.
     */
    public static int getScreenAngle(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and returns its density
     * factor. The two methods below read the pixel height and width the same way.
     */
    public static float getScreenDensity() {
        WindowManager oWinMgr = (WindowManager) MainActivity.s_oActivityInstance.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics oDisplayMetrics = new DisplayMetrics();

        oWinMgr.getDefaultDisplay().getMetrics(oDisplayMetrics);

        return oDisplayMetrics.density;
    }

    public static int getScreenHeight() {
        WindowManager oWinMgr = (WindowManager) MainActivity.s_oActivityInstance.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics oDisplayMetrics = new DisplayMetrics();

        oWinMgr.getDefaultDisplay().getMetrics(oDisplayMetrics);

        return oDisplayMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        WindowManager oWinMgr = (WindowManager) MainActivity.s_oActivityInstance.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics oDisplayMetrics = new DisplayMetrics();

        oWinMgr.getDefaultDisplay().getMetrics(oDisplayMetrics);

        return oDisplayMetrics.widthPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Stays 0 when the platform has no status_bar_height dimen.
        int result = 0;
        //获取status_bar_height资源的ID
        int resourceId = MainActivity.s_oActivityInstance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = MainActivity.s_oActivityInstance.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d("hwj", "**getStatusBarHeight**" + result);
        return result;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL.trim();

    }

    /**
     * 获取设备唯一标识
     */
    public static String getUUID() {
        // Alias that returns the same value as getUniID.
        return getUniID();
    }

    /**
     * 获取设备唯一标识（设备信息的MD5）
     */
    public static String getUniID() {
        String uniqueID = "";

        String strId = getDeviceInfo();

        MessageDigest digest = null;

        {

            try {

                digest = MessageDigest.getInstance("MD5");

            } catch (NoSuchAlgorithmException e) {

                e.printStackTrace();
            }

            digest.update(strId.getBytes(), 0, strId.length());

            byte[] cmpData = digest.digest();

            StringBuilder builder = new StringBuilder();

            int nTmp;

            String strTmp;

            for (int iTmp = 0; iTmp < cmpData.length; iTmp++) {

                // Masking with 0xFF turns the signed byte into 0..255. A value of 15 or less gets
                // a leading "0", so each byte gives exactly two digits; 0x0A becomes "0A" after
                // upper-casing.
                nTmp = cmpData[iTmp] & 0xFF;

                if (nTmp <= 0xF) {

                    builder.append("0");

                }

                builder.append(Integer.toHexString(nTmp));

            }

            strTmp = new String(builder);

            uniqueID = strTmp.toUpperCase();
        }

        return uniqueID;
    }

    /**
     * Only the top level of the assets folder is listed, and only exact name matches count. The
     * argument is trimmed, but the listed names are compared as they are.
     */
    public static boolean isAssetsFileExists(Context caller, String fileName) {
        AssetManager assetMNG = caller.getAssets();
        String[] files = null;
        try {
            files = assetMNG.list("");
            for (int i = 0; i < files.length; i++) {
                if (files[i].equals(fileName.trim())) {
                    Log.i("GameUtils", fileName + "存在");
                    return true;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.i("GameUtils", fileName + "不存在");
            return false;
        }
        Log.i("GameUtils", fileName + "不存在");
        return false;
    }

    /**
     * Same check as isAssetsFileExists, using the main activity as the context.
     */
    public static boolean isAssetsFileExists2(String fileName) {
        return isAssetsFileExists(MainActivity.s_oActivityInstance, fileName);
    }

    /**
     * Looks in one asset subfolder and returns the matched name, or "" when there is no match or
     * the listing fails.
     */
    public static String isFileExistsInAssets(String filedir, String fileName) {
        AssetManager assetMNG = MainActivity.s_oActivityInstance.getAssets();
        String[] files = null;
        try {
            files = assetMNG.list(filedir);
            for (int i = 0; i < files.length; i++) {
                if (files[i].equals(fileName.trim())) {
                    System.out.println(fileName + "存在");
                    return files[i];
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(fileName + "不存在");
            return "";
        }
        System.out.println(fileName + "不存在");
        return "";
    }


    /**
     * Looks up the mobile network's info directly. isAvailable reports that the network could be
     * used, not that it is the active connection.
     */
    public static boolean isMobileConnected(Activity pActivity) {
        if (pActivity != null) {
            ConnectivityManager connectivity = (ConnectivityManager) pActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkinfo != null) {
                return networkinfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 是否有网络
     *
     * @return true–可以联网；false–无网络
     */
    public static boolean isNetworkAvailable(Context activity) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == manager) {
            return false;
        }

        NetworkInfo netinfom = manager.getActiveNetworkInfo(); //注意添加权限

        if (null == netinfom) {
            return false;
        }

        return netinfom.isConnected(); //注意添加权限
    }

    /**
     * 判断当前网络是否为WiFi或以太网
     */
    public static boolean isNetworkConnected(final Activity pActivity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) pActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            List<Integer> netTypes = new ArrayList<Integer>();
            netTypes.add(ConnectivityManager.TYPE_WIFI);
            try {
                // 以太网类型通过反射获取，取不到时忽略
                netTypes.add(ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null));
            } catch (NoSuchFieldException e1) {

            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            if (networkInfo != null && netTypes.contains(networkInfo.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * VERSION_CODES.O is API 26, so this is true for API 27 and later.
     */
    public static boolean isNotchSupportVersion() {
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O;
    }

    /**
     * 刘海屏适配
     */
    public static boolean isNotch_1() {
        // Checks run in this order and stop at the first true, so later reflection lookups are
        // skipped once one check reports a notch.
        return isNotch_VIVO(MainActivity.s_oActivityInstance)
                || isNotch_OPPO(MainActivity.s_oActivityInstance)
                || isNotch_HUAWEI(MainActivity.s_oActivityInstance)
                || isNotch_XIAOMI(MainActivity.s_oActivityInstance);
    }

    /**
     * Forwards to FusionSDK's own notch flag instead of the per-vendor checks above.
     */
    public static boolean isNotch_2() {
        return FusionSDK.getInstance().getIsNotch();
    }

    /**
     * huawei 刘海屏适配
     */
    public static boolean isNotch_HUAWEI(Context pActivity) {
        // Calls the vendor class's static hasNotchInScreen by reflection. Any failure leaves
        // false, because the return in finally wins over every caught exception.
        boolean ret = false;
        try {
            ClassLoader cl = pActivity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

    /**
     * oppo 刘海屏适配
     */
    public static boolean isNotch_OPPO(Context pActivity) {
        // True only when the package manager reports this vendor feature string. The return in
        // finally hides any failure as false.
        boolean ret = false;
        try {
            PackageManager packageManager = pActivity.getPackageManager();
            ret = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            return ret;
        }
    }

    /**
     * vivo 刘海屏适配
     */
    public static boolean isNotch_VIVO(Context pActivity) {
        // 通过反射调用FtFeature判断是否支持刘海屏特性
        boolean ret = false;
        try {
            ClassLoader cl = pActivity.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Invokes the static isFeatureSupport with the flag value 0x20. Each listed reflection
            // failure leaves the result false.
            ret = (boolean) get.invoke(FtFeature, 0x20);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

    /**
     * xiaomi 刘海屏适配
     */
    public static boolean isNotch_XIAOMI(Context pActivity) {
        boolean ret = false;
        try {
            ClassLoader cl = pActivity.getClassLoader();
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("getInt", String.class, int.class);
            // Reads the system property through the hidden SystemProperties.getInt with a default
            // of 0. Only the value 1 counts as a notch.
            int notch = (int) get.invoke(null, "ro.miui.notch", 0);
            ret = (notch == 1);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

    /**
     * Forwards to FunsionSdkUtils and returns its answer unchanged.
     */
    public static String isShowRewardVideo() {
        return FunsionSdkUtils.isShowRewardVideo();
    }

    /**
     * True only when the active network's type is Wi-Fi. A null activity or no active network
     * returns false.
     */
    public static boolean isWifiConnected(Activity pActivity) {
        if (pActivity != null) {
            boolean isConnected = false;
            ConnectivityManager connectivity = (ConnectivityManager) pActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnected = true;
            }
            return isConnected;
        }
        return false;
    }

    /**
     * Same path trimming, recursion flag and comma joining as getDirs, but it lists regular files
     * instead of directories.
     */
    public static String listFiles(String path, String recursive) {
        String str = "";
        ArrayList<String> files = refreshFileList(path, (recursive.equals("true")), path.length() - 1);
        if (files != null && files.size() > 0) {
            for (Iterator<String> itor = files.iterator(); itor.hasNext(); ) {
                str += itor.next() + ',';
            }
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 输出当前目录及子目录下所有文件，广度优先
     *
     * @param strPath 当前目录路径
     * @return 遍历所用的链表（遍历结束后为空）
     */
    public static LinkedList<File> listLinkedFiles(String strPath) {
        LinkedList<File> alFiles = new LinkedList<File>();

        File go = new File(strPath);
        File[] ffs = go.listFiles();

        // 第一次遍历所有子文件及文件夹
        for (int i = 0; i < ffs.length; i++) {
            File ff = ffs[i];

            if (ff.isDirectory()) {
                // 添加文件夹，后续继续遍历
                alFiles.add(ff);
            } else {
                // 输出文件路径
                System.out.println(ff.getAbsolutePath());
            }
        }

        File tmp;
        // 遍历所有未遍历的文件夹
        while (!alFiles.isEmpty()) {
            // 删除第一个，并把他给tmp
            tmp = alFiles.removeFirst();
            // 如果是一个文件夹
            if (tmp.isDirectory()) {
                ffs = tmp.listFiles();
                if (ffs == null) // 如果无法列出文件，跳过
                    continue;
                // 如果文件夹下有文件或文件夹
                for (int i = 0; i < ffs.length; i++) {
                    File ff = ffs[i];
                    if (ff.isDirectory()) {
                        // 如果是文件夹，则存入链表
                        alFiles.add(ff);
                    } else {
                        // 如果是文件，则显示路径
                        System.out.println(ff.getAbsolutePath());
                    }
                }
            } else {// 如果不是文件夹
                System.out.println(tmp.getAbsolutePath());
            }
        }
        return alFiles;
    }

    /**
     * Returns the JSON text built up by putNotchInfo, or "" if nothing was ever stored.
     */
    public static String notchInfo() {
        if (notchinfo != null) {
            return notchinfo.toString();
        }
        return "";
    }

    /**
     * Stores a boolean under the key. A repeated key replaces the earlier value, of either type.
     */
    public static void putNotchInfo(String pKey, Boolean pVal) {
        try {
            if (notchinfo == null) {
                notchinfo = new JSONObject();
            }
            notchinfo.put(pKey, pVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * String version of the method above; it shares the same JSON object and key space.
     */
    public static void putNotchInfo(String pKey, String pVal) {
        try {
            if (notchinfo == null) {
                notchinfo = new JSONObject();
            }
            notchinfo.put(pKey, pVal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重启应用
     */
    public static void rebootApp() {
        Log.i("GameUtils", "GameUtils rebootApp");

        final Activity activity = MainActivity.s_oActivityInstance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Returns null when dirName cannot be listed; a subdirectory that cannot be listed adds
     * nothing below it.
     */
    public static ArrayList<String> refreshDirList(String dirName, Boolean recursive, int baseIndex) {
        // Depth-first: each directory's trimmed path is added before its own subdirectories.
        // baseIndex is passed down unchanged, so every level is trimmed against the original root.
        ArrayList<String> files = new ArrayList<String>();
        File[] fs = new File(dirName).listFiles();
        if (fs == null)
            return null;
        for (int index = 0; index < fs.length; index++) {
            File file = fs[index];
            if (file.isDirectory()) {
                files.add((file.getAbsolutePath()).substring(baseIndex));
                if (recursive) {
                    ArrayList<String> children = refreshDirList(file.getAbsolutePath(), recursive, baseIndex);
                    if (children != null) {
                        files.addAll(children);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Returns only regular files; directories are entered only when recursive is true. A
     * subdirectory that cannot be listed adds nothing, as in refreshDirList.
     */
    public static ArrayList<String> refreshFileList(String dirName, Boolean recursive, int baseIndex) {
        // baseIndex is passed down unchanged, so nested files keep paths relative to the root the
        // caller trimmed against.
        ArrayList<String> files = new ArrayList<String>();
        File[] fs = new File(dirName).listFiles();
        if (fs == null)
            return null;
        for (int index = 0; index < fs.length; index++) {
            File file = fs[index];
            if (file.isDirectory()) {
                if (recursive) {
                    ArrayList<String> children = refreshFileList(file.getAbsolutePath(), recursive, baseIndex);
                    if (children != null) {
                        files.addAll(children);
                    }
                }
            } else {
                files.add((file.getAbsolutePath()).substring(baseIndex));
            }
        }
        return files;
    }

    /**
     * 显示重启应用弹窗
     */
    public static void showRebootAppDialog(final String msg, final String btnName) {
        Log.i("GameUtils", "GameUtils showRebootAppDialog");

        final Activity activity = MainActivity.s_oActivityInstance;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton(btnName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        rebootApp();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * 显示弹窗，点击后调用js方法，延时后再显示重启应用弹窗
     */
    public static void showRebootAppDialogDelay(final double delayTime, final String firstTitle, final String firstMsg, final String firstBtnName, final String jsCode, final String title, final String msg, final String btnName) {
        Log.i("GameUtils", "GameUtils showRebootAppDialogDelay");

        final Activity activity = MainActivity.s_oActivityInstance;

        if ((alertDialog != null && alertDialog.isShowing()) || isInDelay) {
            return;
        }
        // Clears any cancel left by an earlier dismiss, so this new flow can proceed.
        isAlertThreadInterrupt = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(firstTitle);
                builder.setMessage(firstMsg);

                builder.setPositiveButton(firstBtnName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A dismiss after the first dialog appeared but before its button was
                        // pressed stops the flow here, before the JS runs.
                        if (isAlertThreadInterrupt) {
                            return;
                        }
                        ConchJNI.RunJS(jsCode);
                        alertThread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    isInDelay = true;
                                    // delayTime is truncated to whole milliseconds; for example,
                                    // 1500.9 sleeps 1500 ms.
                                    Thread.sleep((int) delayTime, 0);
                                    isInDelay = false;
                                } catch (InterruptedException e) {
                                    Log.i("GameUtils", "alertThread Interrupt");
                                    isInDelay = false;
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A dismiss that came after the sleep still cancels.
                                        if (isAlertThreadInterrupt) {
                                            return;
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle(title);
                                        builder.setMessage(msg);
                                        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Ends the whole VM directly instead of going
                                                // through rebootApp.
                                                System.exit(0);
                                            }
                                        });

                                        builder.setPositiveButton(btnName, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                rebootApp();
                                            }
                                        });
                                        builder.setCancelable(false);
                                        // Replaces the first dialog's reference, so the busy check
                                        // now tracks this restart dialog.
                                        alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                });
                            }
                        });
                        alertThread.start();
                    }
                });
                builder.setCancelable(false);
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * 展示激励视频
     * @param sZoneId ZoneId
     */
    public static void showRewardVideo(String sZoneId) {
        FunsionSdkUtils.showRewardVideo(sZoneId);
    }

}
