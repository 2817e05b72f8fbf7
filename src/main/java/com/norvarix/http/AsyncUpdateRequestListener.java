package com.norvarix.http;

/**
 * Receives the result of an update info request.
 */
public interface AsyncUpdateRequestListener<T> {

    void onFetched(T result, boolean hasUpdates);

    void onError(int statusCode, String reason);
}
