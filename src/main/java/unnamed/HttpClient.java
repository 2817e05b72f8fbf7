package unnamed;

import android.content.Context;

import java.io.File;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP layer: builds requests and runs them over OkHttp on a small pool that
 * takes higher priorities first.
 */
public final class HttpClient {
    private static OkHttpClient client = new OkHttpClient();
    private static boolean initialized;
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    static {
        POOL.allowCoreThreadTimeOut(true);
    }

    private HttpClient() {
    }

    /**
     * Gives the client an HTTP cache in the app's cache directory; later calls do nothing.
     */
    public static synchronized void initialize(Context context) {
        if (initialized) return;
        client = client.newBuilder().cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024)).build();
        initialized = true;
    }

    public static HttpRequest.GetBuilder get(String url) {
        return new HttpRequest.GetBuilder(url);
    }

    public static HttpRequest.PostBuilder post(String url) {
        return new HttpRequest.PostBuilder(url);
    }

    /**
     * Drops the queued requests with this tag and cancels the running ones; neither reports back.
     */
    public static void cancel(Object tag) {
        for (Runnable queued : POOL.getQueue().toArray(new Runnable[0]))
            if (tag.equals(((HttpRequest) queued).tag)) POOL.remove(queued);
        for (Call call : client().dispatcher().runningCalls())
            if (tag.equals(call.request().tag())) call.cancel();
    }

    static synchronized OkHttpClient client() {
        return client;
    }

    static void execute(HttpRequest request) {
        POOL.execute(request);
    }
}
