/*
 * Stand-in for the CloudTech ads SDK's obfuscated utils.f (the SDK is not served here): the
 * response cache, one file per URL in the app's cache folder, named as the app's code calls it.
 */
package com.cloudtech.ads.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class f {
  private final File dir;

  private f(Context context) {
    dir = new File(context.getCacheDir(), "ct_http");
  }

  /** Returns the cache of the context's app. */
  public static f a(Context context) {
    return new f(context);
  }

  /** Returns the cached bytes of the URL, or null. */
  public byte[] a(String url) {
    File file = file(url);
    if (!file.isFile()) return null;
    try {
      RandomAccessFile in = new RandomAccessFile(file, "r");
      try {
        byte[] data = new byte[(int) in.length()];
        in.readFully(data);
        return data;
      } finally {
        in.close();
      }
    } catch (IOException e) {
      return null;
    }
  }

  /** Stores the URL's bytes; a failed write leaves the URL uncached. */
  public void a(String url, byte[] data) {
    dir.mkdirs();
    try {
      FileOutputStream out = new FileOutputStream(file(url));
      try {
        out.write(data);
      } finally {
        out.close();
      }
    } catch (IOException e) {
      file(url).delete();
    }
  }

  private File file(String url) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"));
      return new File(dir, new BigInteger(1, digest).toString(16));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
