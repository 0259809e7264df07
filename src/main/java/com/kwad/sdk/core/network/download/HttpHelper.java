/*
 * Performs blocking HTTP GET and POST requests over HttpURLConnection and streams downloads while
 * reporting to a response listener. The public GET and POST entry points prepare headers or a
 * request body and hand off to executeGet or executePost, which fill a fresh HttpResult2 with the
 * response code and body. On any exception those two pass the result to handleError, so callers
 * get a result object rather than an exception. downloadUrlToStream instead reports start,
 * progress and end to the listener and lets IOException reach the caller, and each of these
 * request paths disconnects its connection in a finally block.
 */
package com.kwad.sdk.core.network.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.framework.env.EnvConfig;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.HttpResult2;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.ConnectionUtil;
import com.kwad.sdk.core.network.ConnectionWrapper;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ExceptionUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Declares no fields, so calls from different threads share no state held here.
 */
public final class HttpHelper {
    @NonNull
    public static HttpResult2 executeGet(String str, Map<String, String> map, boolean z) {
        HttpResult2 httpResult2 = new HttpResult2();
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            // Caller headers are applied before the fixed property on the next lines, so a caller
            // header with that same name is replaced, unlike executePost where caller headers come
            // last and win.
            applyHeaders(httpURLConnection, map);
            httpURLConnection.setRequestMethod(StringDecoder.decode("", ""));
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ConnectionUtil.configure(httpURLConnection);
            int responseCode = httpURLConnection.getResponseCode();
            // Both fields start as the HTTP code; handleError may later replace code with an error
            // code while statusCode keeps the HTTP status.
            httpResult2.code = responseCode;
            httpResult2.statusCode = responseCode;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (z) {
                inputStream = httpURLConnection.getInputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    body.write(bArr, 0, read);
                }
            }
            // toString decodes the collected bytes with the platform default charset.
            httpResult2.content = body.toString();
        } catch (Exception e) {
            handleError(httpResult2, e);
        } finally {
            IoUtils.disconnect(httpURLConnection);
            IoUtils.closeQuietly(inputStream);
        }
        return httpResult2;
    }

    /**
     * Matches a header only if its lowercased name equals the decoded name, so that name must
     * itself be lowercase to ever match. Calling getHeaderFields sends the request if it has not
     * been sent yet.
     */
    private static long getContentLength(HttpURLConnection httpURLConnection) {
        String headerName = StringDecoder.decode("", "");
        for (Map.Entry<String, List<String>> entry : httpURLConnection.getHeaderFields().entrySet()) {
            String key = entry.getKey();
            if (key != null && headerName.equals(key.toLowerCase())) {
                try {
                    // Only the first value is parsed; an unparseable value is skipped and the scan
                    // goes on, and -1 means no usable length was found.
                    return Long.parseLong(entry.getValue().get(0));
                } catch (Throwable unused) {
                }
            }
        }
        return -1L;
    }

    @NonNull
    public static HttpResult2 doGet(String str, Map<String, String> map) {
        return executeGet(str, map, true);
    }

    /**
     * Builds key, separator, URL-encoded value, separator for each entry (keys are not encoded),
     * then drops exactly one trailing character. An empty map yields an empty body and a null map
     * a null one, and executePost writes no body for either. Passing false selects its non-JSON
     * header branch.
     */
    public static HttpResult2 doPost(String str, Map<String, String> map, Map<String, String> map2) {
        String str2;
        if (map2 != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map2.entrySet()) {
                sb.append(entry.getKey());
                sb.append(StringDecoder.decode("", ""));
                sb.append(encode(entry.getValue()));
                sb.append(StringDecoder.decode("", ""));
            }
            // drop the trailing separator, if any parameter was written
            str2 = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        } else {
            str2 = null;
        }
        return executePost(str, map, str2, false);
    }

    public static HttpResult2 doPost(String str, Map<String, String> map, JSONObject jSONObject) {
        return executePost(str, map, jSONObject != null ? jSONObject.toString() : null, true);
    }

    /**
     * A null map or connection is a no-op; a null key would make setRequestProperty throw, which
     * the caller's catch turns into an error result.
     */
    private static void applyHeaders(HttpURLConnection httpURLConnection, Map<String, String> map) {
        if (map == null || httpURLConnection == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Null or empty values, and an unsupported encoding, all become the empty string, so such an
     * entry still appears as a key and separator with nothing after them.
     */
    private static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return URLEncoder.encode(str, StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
            return "";
        }
    }

    /**
     * The flag z chooses between two fixed header values for JSON and form bodies. Caller headers
     * are applied after ConnectionUtil.configure and the 5 second timeouts after both, so the
     * timeouts override any that configure set.
     */
    private static HttpResult2 executePost(String str, Map<String, String> map, String str2, boolean z) {
        HttpResult2 httpResult2 = new HttpResult2();
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(StringDecoder.decode("", ""));
            if (z) {
                httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            ConnectionUtil.configure(httpURLConnection);
            applyHeaders(httpURLConnection, map);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            // A null or empty body never opens the output stream, and the body bytes use the
            // platform default charset.
            httpURLConnection.connect();
            if (!TextUtils.isEmpty(str2)) {
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(str2.getBytes());
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            httpResult2.code = responseCode;
            httpResult2.statusCode = responseCode;
            // Only 200 reads a body; a 201 or 204, for example, returns with content untouched.
            if (responseCode == 200) {
                // readStream closes the input stream itself, which is why the finally block closes
                // only the output stream.
                httpResult2.content = readStream(httpURLConnection.getInputStream());
            }
        } catch (Exception e) {
            handleError(httpResult2, e);
        } finally {
            IoUtils.disconnect(httpURLConnection);
            IoUtils.closeQuietly(outputStream);
        }
        return httpResult2;
    }

    /**
     * Failing before any response leaves code 0, giving statusCode -1; failing after a 404 was
     * recorded keeps statusCode 404. In both cases code becomes the timeout or unknown error code.
     */
    private static void handleError(@NonNull HttpResult2 httpResult2, Exception exc) {
        int i2 = httpResult2.code;
        if (i2 == 0) {
            i2 = -1;
        }
        httpResult2.statusCode = i2;
        httpResult2.exception = exc;
        if (exc instanceof SocketTimeoutException) {
            NetworkError networkError = NetworkError.timeoutError;
            httpResult2.code = networkError.errorCode;
            httpResult2.content = networkError.msg;
        } else {
            httpResult2.code = NetworkError.unknownError.errorCode;
            // For errors other than timeouts, content carries the message, a separator and the
            // full stack trace.
            httpResult2.content = NetworkError.unknownError.msg + StringDecoder.decode("", "") + ExceptionUtils.getStackTraceString(exc);
        }
        if (EnvConfig.isDebug) {
            Logger.printStackTraceOnly(exc);
        }
    }

    /**
     * Returns null on IOException and closes the stream either way.
     */
    private static String readStream(InputStream inputStream) {
        try {
            try {
                return StreamUtils.readFully(inputStream);
            } catch (IOException e) {
                Logger.printStackTraceOnly(e);
                return null;
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * The limit j picks the mode: positive counts and discards bytes, zero reads no body at all,
     * and negative copies the body to outputStream. The method returns true whenever it finishes
     * without throwing.
     */
    public static boolean downloadUrlToStream(String str, OutputStream outputStream, long j, AdHttpResponseListener adHttpResponseListener) throws IOException {
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            // Start is reported before any traffic; if anything below throws, notifyResponseEnd is
            // never called.
            AdHttpResponseHelper.notifyResponseStart(adHttpResponseListener);
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(120000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ConnectionUtil.configure(httpURLConnection);
            // This header lookup sends the request, so every request property must be set above
            // it; a length of -1 is passed on to progress as is.
            long contentLength = getContentLength(httpURLConnection);
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            byte[] bArr = new byte[1024];
            long j2 = 0;
            if (j > 0) {
                // a positive limit only reads, without writing, until more than the limit has arrived
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j2 += read;
                    AdHttpResponseHelper.notifyResponseProgress(adHttpResponseListener, j2, contentLength);
                    // With full 1024-byte reads and j = 2048, the counts are 1024, 2048 and 3072,
                    // so reading stops one chunk past the limit; the listener's return value is
                    // ignored in this mode.
                    if (j2 > j) {
                        break;
                    }
                }
            } else if (j < 0) {
                // a negative limit copies the whole body until the listener asks to stop
                if (outputStream != null) {
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                }
                while (true) {
                    int read2 = bufferedInputStream.read(bArr);
                    if (read2 == -1) {
                        break;
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.write(bArr, 0, read2);
                    }
                    j2 += read2;
                    if (AdHttpResponseHelper.notifyResponseProgress(adHttpResponseListener, j2, contentLength)) {
                        break;
                    }
                }
                // Only the copying branch flushes; a null outputStream still drains the body and
                // reports progress.
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.flush();
                }
            }
            AdHttpResponseHelper.notifyResponseEnd(adHttpResponseListener);
            return true;
        } finally {
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(bufferedInputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
