package app.browser.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.session.b_2;

import app.cache.AdImageCache;
import app.cache.BitmapCache;
import app.net.HttpClients;
import com.talrinix.browser.api.AdItem;

/**
 * Fetches an ad image, downsamples it and keeps it in AdImageCache keyed by image URL. Returns
 * null when nothing usable was loaded.
 */
public final class AdImageLoader extends W3.g_2 implements d4.p_2 {
  public final AdItem item;

  public AdImageLoader(AdItem adItem, U3.d_2 completion) {
    super(completion);
    this.item = adItem;
  }

  @Override
  public final U3.d_2 create(Object coroutineScope, U3.d_2 completion) {
    return new AdImageLoader(this.item, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((AdImageLoader) create((m4.v_2) scope, (U3.d_2) completion)).invokeSuspend(R3.i.b);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    C4.l_2.w0($result);
    String url = this.item.getImage_url();
    BitmapCache cache = AdImageCache.cache;
    Bitmap it = (Bitmap) AdImageCache.cache.get(url);
    if (it != null) {
      return it;
    }
    byte[] bytes;
    try {
      I.c_2 requestBuilder = new I.c_2();
      requestBuilder.e(url);
      s3.o_2 request = requestBuilder.a();
      t4.z_2 okHttpClient = HttpClients.client();
      x4.i call = new x4.i(okHttpClient, request);
      t4.E_2 response = call.e();
      try {
        t4.H_2 body = response.g() ? response.s : null;
        bytes = body != null ? body.a() : null;
      } catch (Throwable e) {
        try {
          throw e;
        } finally {
          b_2.n(response, e);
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
      // This first pass only reads the dimensions and does not allocate pixels.
      options1.inJustDecodeBounds = true;
      BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options1);
      // For example, 2000x1500 gives 1000x750 at sample 2 and 500x375 at 4, while 8 would give 250
      // wide, so 4 is used. Images under 512 px on either side keep sample 1.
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
    // A failed decode is not cached, so the next call downloads again.
    if (bitmap != null) {
      BitmapCache cache2 = AdImageCache.cache;
      AdImageCache.cache.put(url, bitmap);
    }
    return bitmap;
  }
}
