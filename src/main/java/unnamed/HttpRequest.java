/*
 * Runs an HTTP request built by a GET or POST builder on HttpClient's pool and reports back on the
 * main thread. enqueue hands over the raw response of any status, while getAsObject treats
 * statuses of 400 and above as errors and parses other bodies with Gson. The builders collect the
 * URL, query pairs, headers, body, tag and priority. The tag lets HttpClient.cancel find queued
 * and running requests. compareTo orders the pool's priority queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request made by HttpClient.get or HttpClient.post. It runs on HttpClient's pool and reports
 * to its listener on the main thread.
 */
public final class HttpRequest implements Runnable, Comparable<HttpRequest> {
    private final String url;
    /**
     * Names and values alternate, so an even index is a name and the next index is its value.
     */
    private final List<String> query;
    private final Headers headers;
    private final byte[] body;
    /**
     * The tag is package-visible because HttpClient.cancel reads it on queued requests.
     */
    final Object tag;
    private final RequestPriority priority;

    /**
     * Only one of listener and callback is set, and deliver picks the path by whichever is not
     * null.
     */
    private ResponseListener listener;
    private Class<?> type;
    private ResponseCallback<Object> callback;

    private HttpRequest(Builder<?> builder) {
        url = builder.url;
        query = builder.query;
        headers = builder.headers.build();
        body = builder.body;
        tag = builder.tag;
        priority = builder.priority;
    }

    /** Runs the request and hands the response, of any status, to the listener. */
    public void enqueue(ResponseListener listener) {
        this.listener = listener;
        HttpClient.execute(this);
    }

    /** Runs the request and hands the body, parsed by Gson into the type, to the callback. */
    @SuppressWarnings("unchecked")
    public <T> void getAsObject(Class<T> type, ResponseCallback<T> callback) {
        this.type = type;
        this.callback = (ResponseCallback<Object>) callback;
        HttpClient.execute(this);
    }

    @Override
    public void run() {
        Call call = null;
        try {
            // A malformed URL throws here and is reported as an error with code 0.
            HttpUrl.Builder requestUrl = HttpUrl.get(url).newBuilder();
            for (int i = 0; i < query.size(); i += 2)
                requestUrl.addQueryParameter(query.get(i), query.get(i + 1));
            // The tag is also put on the OkHttp request, so HttpClient.cancel can match calls that
            // are already running.
            Request.Builder request = new Request.Builder().url(requestUrl.build()).headers(headers).tag(tag);
            // A body makes the request a POST sent as raw octets; without one it is a GET.
            if (body != null)
                request.post(RequestBody.create(MediaType.get("application/octet-stream"), body));
            call = HttpClient.client().newCall(request.build());
            // execute blocks this pool thread. HttpResponse reads the whole body now, so the main
            // thread can read it later.
            HttpResponse response = new HttpResponse(call.execute());
            if (listener != null)
                deliver(response, null, null);
            else if (response.code() >= 400)
                deliver(null, null, new RequestError(response.code(), response.body().string()));
            else
                deliver(response, new Gson().fromJson(response.body().string(), type), null);
        } catch (Exception e) {
            // A call cancelled through HttpClient.cancel fails here but reports nothing. Other
            // failures, including a Gson parse error, reach onError with code 0 and the exception
            // message.
            if (call == null || !call.isCanceled())
                deliver(null, null, new RequestError(0, e.getMessage()));
        }
    }

    private void deliver(final HttpResponse response, final Object result, final RequestError error) {
        // Every outcome is posted to the main looper, so listeners and callbacks can touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (listener != null) listener.onError(error);
                    else callback.onError(error);
                } else if (listener != null) {
                    listener.onResponse(response);
                } else {
                    callback.onResponse(response, result);
                }
            }
        });
    }

    /** Higher priority first. */
    @Override
    public int compareTo(HttpRequest other) {
        // A larger ordinal sorts first. For example, a request with ordinal 2 against one with
        // ordinal 0 gives 0 - 2 = -2, so it reaches the queue head first.
        return other.priority.ordinal() - priority.ordinal();
    }

    /**
     * What the GET and POST builders share.
     */
    abstract static class Builder<B extends Builder<B>> {
        private final String url;
        final List<String> query = new ArrayList<>();
        private final Headers.Builder headers = new Headers.Builder();
        byte[] body;
        Object tag;
        /**
         * Requests default to the lowest-listed priority unless setPriority is called.
         */
        private RequestPriority priority = RequestPriority.LOW;

        Builder(String url) {
            this.url = url;
        }

        /**
         * The unchecked cast lets shared setters return the concrete builder, so calls such as
         * setTag can be chained into addQueryParameter.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        /** A null value (e.g. an unset system property) adds no header. */
        public B addHeader(String name, String value) {
            if (value != null) headers.add(name, value);
            return self();
        }

        public B setPriority(RequestPriority priority) {
            this.priority = priority;
            return self();
        }

        public B setTag(Object tag) {
            this.tag = tag;
            return self();
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    public static class GetBuilder extends Builder<GetBuilder> {
        GetBuilder(String url) {
            super(url);
        }

        public GetBuilder addQueryParameter(String name, String value) {
            // The name and value are always added together, which keeps the list in the pairs that
            // run reads two at a time.
            query.add(name);
            query.add(value);
            return this;
        }
    }

    public static class PostBuilder extends Builder<PostBuilder> {
        PostBuilder(String url) {
            super(url);
        }

        public PostBuilder setBody(byte[] body) {
            // A non-null body is what makes run send a POST.
            this.body = body;
            return this;
        }
    }
}
