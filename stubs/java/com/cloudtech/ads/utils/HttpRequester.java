/*
 * Stand-in for the CloudTech ads SDK's HttpRequester (the SDK is not served here): asynchronous
 * HTTP GET and POST handed on to OkHttp; the listener hears the body of a 2xx answer, or the
 * status code or error, on the main looper.
 */
package com.cloudtech.ads.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.PlainAd;

public final class HttpRequester {
  private static final OkHttpClient client = new OkHttpClient();

  public interface Listener {
    void onGetDataSucceed(byte[] data);

    void onGetDataFailed(String error);
  }

  public static void getAsyncData(String url, Listener listener) {
    send(new Request.Builder().url(url), listener);
  }

  /** Posts the body as application/json. */
  public static void postAsyncData(String url, String body, Listener listener) {
    send(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), body)), listener);
  }

  private static void send(Request.Builder request, final Listener listener) {
    client.newCall(request.build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        failed(listener, e.getMessage());
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          if (!response.isSuccessful()) {
            failed(listener, String.valueOf(response.code()));
            return;
          }
          final byte[] data = response.body().bytes();
          PlainAd.post(new Runnable() {
            @Override
            public void run() {
              listener.onGetDataSucceed(data);
            }
          });
        } catch (IOException e) {
          failed(listener, e.getMessage());
        } finally {
          response.close();
        }
      }
    });
  }

  private static void failed(final Listener listener, final String error) {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        listener.onGetDataFailed(error);
      }
    });
  }
}
