/*
 * Fetches a URL over HttpURLConnection and reports the outcome to a Handler as a Message shaped
 * the way CallbackDeliveryTask reads it: a HashMap with the listener under "callback" plus either
 * "data" bytes or an "error" string. Before any network work, run asks the object returned by
 * com.cloudtech.ads.utils.f.a(context) for bytes keyed by the URL, and when useCache is true and
 * bytes come back they are delivered at once. Otherwise it sends the request, with a JSON body for
 * POST, reads a 200 or 204 response, and when useCache is true hands the bytes back to that same
 * object under the URL.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cloudtech.ads.utils.HttpRequester;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public final class HttpFetchTask implements Runnable {
    private String url = null;
    private Handler handler = null;
    private HttpRequester.Listener listener = null;
    private Context context = null;
    private Boolean useCache = true;
    /**
     * Read only when requestMethod is POST; the five-argument constructor leaves it null.
     */
    private String requestBody;
    /**
     * Connect timeout in milliseconds (15 s); the read timeout is set separately to 45 s.
     */
    private final int connectTimeout = 15000;
    /**
     * Default used by the five-argument constructor; the seven-argument one replaces it.
     */
    private com.cloudtech.ads.utils.j requestMethod = com.cloudtech.ads.utils.j.GET;

    public HttpFetchTask(String url, Handler handler,
                         HttpRequester.Listener listener, Context context, Boolean useCache) {
        this.url = url;
        this.handler = handler;
        this.listener = listener;
        this.context = context;
        this.useCache = useCache;
    }


    public HttpFetchTask(String url, Handler handler,
                         HttpRequester.Listener listener, Context context, Boolean useCache, com.cloudtech.ads.utils.j requestMethod, String requestBody) {
        this.url = url;
        this.handler = handler;
        this.listener = listener;
        this.context = context;
        this.useCache = useCache;
        this.requestMethod = requestMethod;
        this.requestBody = requestBody;
    }



    /**
     * Copies the stream to its end in 1024-byte chunks and returns all bytes read; only a read
     * returning -1 ends the loop.
     */
    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int count = input.read(buffer, 0, 1024);
            if (count == -1)
                break;
            output.write(buffer, 0, count);
            output.flush();
        }
        return output.toByteArray();
    }

    public final void run() {
        InputStream in = null;
        // message.what: 0 = data, 1 = HTTP error status, 2 = exception
        Message message = new Message();
        HashMap data = new HashMap();
        data.put("callback", this.listener);
        com.cloudtech.ads.utils.f cache = com.cloudtech.ads.utils.f.a(this.context);
        byte[] cachedBytes = cache.a(this.url);
        if ((cachedBytes != null) && (this.useCache)) {
            message.what = 0;
            data.put("data", cachedBytes);
            message.obj = data;
        } else {
            try {
                URL requestUrl = new URL(this.url);

                HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();

                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(45 * 1000);

                // Gzip is requested, but the body is unzipped below only when Content-Encoding is
                // exactly "gzip".
                conn.setRequestProperty("Accept-Encoding", "gzip");
                // Turns off the connection's own HTTP cache, so reuse of earlier results goes only
                // through the lookup above.
                conn.setUseCaches(false);
                conn.setRequestMethod(this.requestMethod.toString());
                conn.setDoInput(true);

                // The body is the platform-default-charset bytes of requestBody, copied in
                // 4096-byte chunks; other methods send no body.
                if (requestMethod == com.cloudtech.ads.utils.j.POST) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    ByteArrayInputStream bodyInput = new ByteArrayInputStream(requestBody.getBytes());
                    byte[] buff = new byte[4096];
                    int readed = 0;
                    while ((readed = bodyInput.read(buff)) != -1) {
                        out.write(buff, 0, readed);
                    }
                    bodyInput.close();
                    out.flush();
                    out.close();
                }

                // Only 200 and 204 count as success; any other status becomes what 1 with the code
                // as text, so a 404 reports error "404".
                if ((conn.getResponseCode() == HttpURLConnection.HTTP_OK) || (conn.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT)) {
                    if ("gzip".equals(conn.getContentEncoding())) {
                        in = new GZIPInputStream(conn.getInputStream());
                    } else {
                        in = conn.getInputStream();
                    }

                    BufferedInputStream buff = new BufferedInputStream(in);

                    byte[] responseBytes = readAll(in);
                    buff.close();
                    in.close();
                    conn.disconnect();
                    message.what = 0;
                    data.put("data", responseBytes);
                    message.obj = data;

                    // Only bytes just fetched are handed back, under the same URL key used for the
                    // lookup.
                    if (this.useCache) {
                        cache.a(this.url, responseBytes);

                    }
                } else {
                    message.what = 1;
                    data.put("error", String.valueOf(conn.getResponseCode()));
                    message.obj = data;

                    conn.disconnect();
                }
            } catch (Throwable e) {
                // Any throwable from building the URL, connecting, writing or reading becomes what
                // 2; the error string is null when the throwable has no message.
                message.what = 2;
                data.put("error", e.getMessage());
                message.obj = data;
            }
        }
        // dispatchMessage handles the message on the current thread instead of queueing it, so the
        // listener runs on the thread executing this task.
        this.handler.dispatchMessage(message);
    }
}
