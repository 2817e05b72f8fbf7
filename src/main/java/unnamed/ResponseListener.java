package unnamed;

/**
 * Receives the raw response of HttpRequest.enqueue, whatever its status, on the main thread.
 */
public interface ResponseListener {

    void onResponse(HttpResponse response);

    /** The request got no response (bad URL, network failure). */
    void onError(RequestError error);
}
