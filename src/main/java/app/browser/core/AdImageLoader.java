/*
 * Loads an ad item's image as a Bitmap inside a coroutine. It checks the shared AdImageCache by
 * URL first, otherwise fetches the bytes over HTTP, decodes them downsampled and caches the
 * result. create copies the item into a fresh instance for each run and invoke starts it.
 * invokeSuspend does all the work without suspending, so the blocking network call holds whatever
 * thread it runs on. Any network or decode failure yields null, and nothing is cached then.
 */
package app.browser.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import caching.AdImageCache;
import app.net.HttpClients;
import com.talrinix.browser.api.AdItem;

public final class AdImageLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  public final AdItem item;

  public AdImageLoader(AdItem adItem, kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.item = adItem;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object coroutineScope, kotlin.coroutines.Continuation completion) {
    return new AdImageLoader(this.item, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((AdImageLoader) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    kotlin.ResultKt.throwOnFailure($result);
    String url = this.item.getImage_url();
    // The image URL is the cache key, and a hit returns before any network call.
    Bitmap it = (Bitmap) AdImageCache.cache.get(url);
    if (it != null) {
      return it;
    }
    byte[] bytes;
    try {
      okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
      okhttp3.Response response = HttpClients.client().newCall(request).execute();
      try {
        // A non-2xx response or a missing body leaves bytes null, which makes the method return
        // null below.
        okhttp3.ResponseBody body = response.isSuccessful() ? response.body() : null;
        bytes = body != null ? body.bytes() : null;
      } catch (Throwable e) {
        try {
          throw e;
        } finally {
          kotlin.io.CloseableKt.closeFinally(response, e);
        }
      }
      response.close();
    } catch (Throwable unused) {
      bytes = null;
    }
    if (bytes == null) {
      return null;
    }
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options options1 = new BitmapFactory.Options();
      // This first pass reads only the image dimensions, so no pixel memory is used before the
      // sample size is chosen.
      options1.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);
      // Example: a 2000x1200 image goes to 2 (1000x600), then to 4 (500x300), and stops because 8
      // would give 250, which is below 256, so it decodes at about 500x300. An image under 512 px
      // on either side keeps 1.
      int sample = 1;
      // Doubles the sample size while both sides stay at least 256 px.
      while (true) {
        int next = sample * 2;
        if (options1.outWidth / next < 256 || options1.outHeight / next < 256) {
          break;
        }
        sample = next;
      }
      BitmapFactory.Options options2 = new BitmapFactory.Options();
      options2.inSampleSize = sample;
      bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options2);
    } catch (Throwable decodeError) {

    }
    // Only a successful decode is cached, so a URL that failed is fetched again on the next call.
    if (bitmap != null) {
      AdImageCache.cache.put(url, bitmap);
    }
    return bitmap;
  }
}
