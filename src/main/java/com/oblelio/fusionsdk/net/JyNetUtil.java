/*
 * Runs blocking HTTP POST and GET requests, making up to three attempts each, and hands the final
 * outcome to a JyRequestCallback before returning the response text. Each attempt produces a
 * JyNetResult whose isNetworkSucc is true only for an HTTP 200 response whose body was read.
 * Otherwise its content holds an error text in place of the body. POSTs use one static connection
 * under the class lock, so only one POST runs at a time, and disconnect can cut the current one
 * short.
 */
package com.oblelio.fusionsdk.net;

import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class JyNetUtil {

    /**
     * This connection is shared as static state, used only under the class lock that postRequest
     * holds; disconnect() takes that lock too, so it waits for a POST in flight to end.
     */
    private static HttpURLConnection ucon;
    /**
     * POST attempt counter, from 1 up to 3, which is also passed to doHttpResult for logging;
     * disconnect sets it to 4.
     */
    private static Integer times = 1;
    /**
     * GET attempt counter, reset to 1 by each getRequest and also printed in the GET error log.
     */
    private static int getRequestTimes = 1;


    public static synchronized void disconnect() {
        if (ucon != null) {
            // With the class lock held no retry loop is running; postRequest sets times to 1 again.
            times = 4;
            ucon.disconnect();
        }
    }

    /**
     * Makes one POST attempt. A non-200 status leaves isNetworkSucc false and sets the content to
     * the status text, while an exception sets a fixed failure text.
     */
    private static JyNetResult doHttpResult(String url, JyRequestCallback callBack,
                                            int requestType, String params, int requestNum) {
        JyNetResult result = new JyNetResult();
        result.isNetworkSucc = false;
        OutputStreamWriter out = null;
        InputStream is = null;
        ByteArrayOutputStream outstream = null;
        try {
            // Stops the JDK's HTTP client from silently resending the POST, so retries happen only
            // in postRequest's loop.
            System.setProperty("sun.net.http.retryPost", "false");
            URL u = new URL(url);
            ucon = (HttpURLConnection) u.openConnection();
            ucon.setRequestMethod("POST");
            // Chunk length 0 selects the default chunk size, so the body is streamed without a
            // Content-Length header.
            ucon.setChunkedStreamingMode(0);
            ucon.setDoOutput(true);
            ucon.setDoInput(true);
            ucon.setUseCaches(false);
            // With 10-second connect and read limits, each attempt can take about 20 seconds, so
            // three attempts can take close to a minute.
            ucon.setConnectTimeout(10000);
            ucon.setReadTimeout(10000);
            ucon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = ucon.getOutputStream();
            out = new OutputStreamWriter(os, "UTF-8");
            out.write(params);
            out.flush();
            out.close();

            int connStateCode = ucon.getResponseCode();

            if (connStateCode != 200) {
                JyLog.e("request net error,times" + requestNum + "响应吗：" + connStateCode);
                result.resultContent = "响应码：" + connStateCode;
            } else {
                result.isNetworkSucc = true;
                is = ucon.getInputStream();
                outstream = new ByteArrayOutputStream();
                int i;
                // The bytes are gathered first and decoded only once at the end, so a multi-byte
                // UTF-8 character cannot be split by a read.
                while ((i = is.read()) != -1) {
                    outstream.write(i);
                }
                byte b[] = outstream.toByteArray();
                result.resultContent = new String(b, "UTF-8");
            }
        } catch (Exception e) {
            JyLog.e("request connect fail:" + e.getMessage(), e);
            result.resultContent = "网络请求失败";
        } finally {
            // Releases the connection after every attempt, including failed ones, before the next
            // attempt opens a new one.
            if (ucon != null) {
                ucon.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (outstream != null) {
                    outstream.close();
                }
            } catch (IOException e) {
                JyLog.e(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * One GET attempt with 5-second timeouts. Unlike the POST path, the failure text here includes
     * the exception message.
     */
    private static JyNetResult doHttpResult4Get(String url) {
        JyNetResult result = new JyNetResult();
        HttpURLConnection c = null;
        try {
            URL url2 = new URL(url);
            c = (HttpURLConnection) url2.openConnection();
            c.setRequestMethod("GET");
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            int responseCode = c.getResponseCode();
            if (responseCode == 200) {
                //读取服务器响应的主体内容
                InputStream inputStream = c.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(b)) != -1) {
                    baos.write(b, 0, len);
                    baos.flush();
                }
                String json = baos.toString("UTF-8");
                inputStream.close();
                baos.close();

                result.isNetworkSucc = true;
                result.resultContent = json;
            } else {
                result.resultContent = "响应码：" + responseCode;
                JyLog.e("request net error,times" + getRequestTimes + "响应码：" + responseCode);
            }
        } catch (IOException e) {
            JyLog.e("request connect fail:" + e.getMessage(), e);
            result.resultContent = "网络请求失败" + e.getMessage();
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
        return result;
    }

    public static String getRequest(String url, JyRequestCallback callBack,
                                       int requestType) {
        JyNetResult result;
        // Trace: starting at 1, a failed attempt makes it 2 and the loop runs again, another
        // failure makes it 3, and the third attempt makes it 4 and ends the loop, whether that
        // attempt succeeded or not.
        getRequestTimes = 1;
        do {
            result = doHttpResult4Get(url);
            getRequestTimes++;
        } while ((!result.isNetworkSucc) && (getRequestTimes < 4));
        if (callBack != null) {
            callBack.onRequestCallback(requestType, result.isNetworkSucc, result.resultContent);
        }
        // Returns the content even after a failure, so a caller cannot tell the body from an error
        // text without the callback's flag.
        return result.resultContent;
    }

    public static String postRequest(String url, JyRequestCallback callBack,
                                     int requestType, String data) {
        JyNetResult result;
        // A POST still running on another thread ends before this one starts.
        JyNetUtil.disconnect();
        // The class lock, not times: times is reassigned below.
        synchronized (JyNetUtil.class) {
            // Resets the counter after any earlier disconnect set it to 4, so this call still gets
            // its three attempts.
            times = 1;
            do {
                result = doHttpResult(url, callBack, requestType, data, times);
                times++;
            } while ((!result.isNetworkSucc) && (times < 4));
        }
        if (callBack != null) {
            // Called on this thread after the lock is released, so a callback that starts another
            // POST does not block on the lock.
            callBack.onRequestCallback(requestType, result.isNetworkSucc, result.resultContent);
        }
        return result.resultContent;
    }
}
