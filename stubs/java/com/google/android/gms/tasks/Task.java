/*
 * Stand-in for Google Play services' Task (not served here): a task that is already complete,
 * whose listeners are called on the main looper.
 */
package com.google.android.gms.tasks;

import standin.PlainAd;

public class Task<TResult> {
  private final boolean successful;

  public Task(boolean successful) {
    this.successful = successful;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
    PlainAd.post(new Runnable() {
      @Override
      public void run() {
        listener.onComplete(Task.this);
      }
    });
    return this;
  }
}
