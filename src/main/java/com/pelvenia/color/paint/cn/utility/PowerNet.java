/*
 * Performs blocking HTTP GETs with one-second connect and read timeouts and turns every failure
 * into a null or false result. fetchUrlContent reads a URL's body on a worker thread but waits for
 * it, so the caller still blocks. ignoreMistakeClick reads a fixed IP-lookup endpoint and checks
 * its response for the given keywords.
 */
package com.pelvenia.color.paint.cn.utility;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PowerNet {


    /**
     * Creates a one-thread pool for each call and waits on the future, so the request runs off the
     * caller's thread while the caller still waits for the result; any failure or interruption
     * leaves result as null.
     */
    public static String fetchUrlContent(String formatStr) {
        ExecutorService executor = Executors.newFixedThreadPool(1); // 使用单线程池
        String result = null;
        try {
            Future<String> future = executor.submit(() -> getUrlContent(formatStr));
            result = future.get();
        } catch (Exception e) {
        } finally {
            // Shuts down after every call so the pool's thread does not outlive the request.
            executor.shutdown();
        }
        return result;
    }

    /**
     * Returns true when the lookup response contains formatStr or, for a comma-separated
     * formatStr, any one of its parts; e.g. "abc,def" matches a body containing "def". An empty
     * formatStr, a failed request or no match gives false. The request is made before formatStr is
     * checked.
     */
    public static boolean ignoreMistakeClick(String formatStr) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL("https://ip.cn/api/index?ip=&type=0");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder result = new StringBuilder();
            String line;
            // Lines are joined without separators, so a keyword can match across a line break.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            String fetch = result.toString();
            if (TextUtils.isEmpty(formatStr)){
                return false;
            }
            if (formatStr.contains(",")){
                String[] split = formatStr.split(",");
                for (String str : split) {
                    if(fetch.contains(str)){
                        return true;
                    }
                }
            }else {
                return fetch.contains(formatStr);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {

            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }

    /**
     * Returns the body with line breaks removed, or null on any error, including a status of 400
     * or above, for which getInputStream throws.
     */
    private static String getUrlContent(String urlString) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
        } finally {
            // Reader and connection are released on both success and failure; a close error is
            // ignored so that disconnect still runs.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {

            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
