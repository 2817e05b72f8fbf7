package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An OkHttp response whose body is read in full on the pool thread, so listeners can read it on
 * the main thread, and more than once.
 */
public final class HttpResponse {
    private final Response response;
    private final MediaType contentType;
    private final byte[] body;

    HttpResponse(Response response) throws IOException {
        this.response = response;
        try (ResponseBody raw = response.body()) {
            contentType = raw.contentType();
            body = raw.bytes();
        }
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    /** A fresh copy of the buffered body. */
    public ResponseBody body() {
        return ResponseBody.create(contentType, body);
    }
}
