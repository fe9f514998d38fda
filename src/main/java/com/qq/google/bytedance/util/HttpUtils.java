/*
 * Sends HTTP requests in two ways. doGet runs on a new background thread and reports either the
 * raw response bytes or an IOException through an SpListener. doPost blocks the caller, sends a
 * map as a UTF-8 JSON body and returns the response text. A private helper installs a process-wide
 * HTTPS socket factory whose trust manager, the nested miTM, hands certificate checks to the
 * platform's default trust store. Both request methods disconnect their connection on success and
 * on failure.
 */
package com.qq.google.bytedance.util;

import android.util.Log;

import com.qq.google.bytedance.inteface.SpListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class HttpUtils {
    /**
     * Returns at once and does the work on a fresh thread, so the listener is always called off
     * the caller's thread.
     */
    public static void doGet(final String urlPath, final SpListener listener) {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(urlPath).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(8000);
                    // A non-200 status is only logged. For codes of 400 and up, getInputStream
                    // below throws IOException, and that exception reaches listener.onError.
                    if (httpURLConnection.getResponseCode() != 200) {
                        Log.e("请求失败", "123");
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Copies the body in chunks of up to 1024 bytes until read returns -1. For
                    // example, a 3000-byte body might arrive as reads of 1024, 1024 and 952 bytes,
                    // followed by the end marker.
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = bufferedInputStream.read(bArr);
                        if (read != -1) {
                            byteArrayOutputStream.write(bArr, 0, read);
                        } else {
                            bufferedInputStream.close();
                            inputStream.close();
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            // The listener may be null, in which case the downloaded bytes are
                            // read and then dropped.
                            if (listener != null) {
                                listener.onFinish(byteArray);
                            }
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                                return;
                            }
                            return;
                        }
                    }
                } catch (IOException e) {
                    // Network and status failures, including a malformed URL, go to onError before
                    // the connection closes. If onError itself throws, the connection is still
                    // disconnected before the throwable propagates.
                    try {
                        if (listener != null) {
                            listener.onError(e);
                        }
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    } catch (Throwable throwable) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        throw throwable;
                    }
                } catch (Exception e2) {
                    // Other exceptions, such as a RuntimeException thrown from onFinish, are only
                    // logged, and the listener is not told about them.
                    String format = String.format("doGet %s", new Object[]{e2.getMessage()});
                    Log.e("HTTPLOG", format);
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Replaces the default SSL socket factory for every HttpsURLConnection created later in the
     * process. Because miTM defers to the platform trust manager, servers are still checked
     * against the system trust store.
     */
    private static void trustAllHttpsCertificates() throws Exception {
        TrustManager[] trustManagerArr = {new miTM()};
        SSLContext instance = SSLContext.getInstance("SSL");
        instance.init(null, trustManagerArr, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(instance.getSocketFactory());
    }

    /**
     * Returns "" without connecting when the map is null or empty, and "" on any exception.
     * Returns null for a status outside 200 to 399. Otherwise it returns the response body with
     * each line ending in CRLF.
     */
    public static String doPost(String str, HashMap<String, String> hashMap) {
        Log.i("HTTPLOG", "doPost " + str);
        if (hashMap == null || hashMap.isEmpty()) {
            return "";
        }
        HttpURLConnection httpURLConnection = null;
        try {
            // Proxy.NO_PROXY sends the request directly and ignores any system proxy setting.
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection(Proxy.NO_PROXY);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            Charset charset = StandardCharsets.UTF_8;
            // The map becomes one flat JSON object with string values, so a map holding a=1 is
            // sent as {"a":"1"}.
            byte[] bytes = new JSONObject(hashMap).toString().getBytes(charset);
            // try-with-resources closes the output stream, so the whole body is written before the
            // status is read.
            try (OutputStream outputStream = httpURLConnection.getOutputStream()) {
                outputStream.write(bytes);
            }
            int responseCode = httpURLConnection.getResponseCode();
            Log.i("HTTPLOG", "connect ResponseCode " + responseCode);
            // Any code from 200 to 399 passes. A 204, for example, reads an empty stream and
            // returns "".
            if (responseCode < 200 || responseCode >= 400) {
                Log.e("HTTPLOG", "Server returned non-OK status: " + responseCode);
                return null;
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), charset));
            // readLine strips line terminators, so CRLF is appended after each line: a body "a\nb"
            // comes back as "a\r\nb\r\n".
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
                stringBuffer.append("\r\n");
            }
            bufferedReader.close();
            return stringBuffer.toString();
        } catch (Exception e) {
            System.out.println("HTTPLOG" + e.getMessage());
            Log.e("HTTPLOG", "postException: " + e.getMessage());
            return "";
        } finally {
            // Runs after the null return, the success return and the exception return alike.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Callback that delivers one string message.
     */
    public interface GCallBack {
        void callbackMsg(String str);
    }

    /**
     * Both checkServerTrusted and checkClientTrusted forward to the platform default trust
     * manager, so its verdicts match the system trust store.
     */
    static class miTM implements TrustManager, X509TrustManager {
        miTM() {
        }

        public boolean isServerTrusted(X509Certificate[] x509CertificateArr) {
            return true;
        }

        public boolean isClientTrusted(X509Certificate[] x509CertificateArr) {
            return true;
        }

        /**
         * Builds a fresh default trust manager on every call. A CertificateException thrown from
         * it rejects the peer's chain.
         */
        public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            defaultTrustManager().checkServerTrusted(x509CertificateArr, str);
        }

        public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            defaultTrustManager().checkClientTrusted(x509CertificateArr, str);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        // Platform trust manager backed by the system trust store.
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // The first X509TrustManager found is used. If there is none, the loop falls
                // through to the exception at the end.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wrapping the error as a CertificateException lets algorithm or key store
                // failures fit the throws clauses of the check methods.
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }
    }
}
