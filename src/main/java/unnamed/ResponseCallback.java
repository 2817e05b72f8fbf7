package unnamed;

/**
 * Receives the Gson-parsed body of HttpRequest.getAsObject on the main thread. Statuses of 400
 * and above, failed requests and unparsable bodies go to onError.
 */
public interface ResponseCallback<T> {

    void onResponse(HttpResponse response, T result);

    void onError(RequestError error);
}
