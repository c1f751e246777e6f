/*
 * Function object with two modes fixed at construction, each mapping its argument together with
 * the stored baseUrl.
 */
package app.media;

import S3.v_2;
import i4.c_2;

import java.net.URI;

public final class UrlMatchMapper extends e4.i implements d4.l_2 {
    public final int mode;
    public final String baseUrl;

    public UrlMatchMapper(String baseUrl, int mode) {
        super(1);
        this.mode = mode;
        this.baseUrl = baseUrl;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.mode) {
            case 0:
                l4.c_2 match = (l4.c_2) obj;
                e4.h.e(match, "it");
                String baseUrl = this.baseUrl;
                String reference = (String) ((v_2) match.a()).get(1);
                // Resolve against the base URL; keep the raw reference if that fails.
                try {
                    String resolved = new URI(baseUrl).resolve(reference).toString();
                    e4.h.b(resolved);
                    return resolved;
                } catch (Throwable unused) {
                    return reference;
                }
            default:
                c_2 range = (c_2) obj;
                e4.h.e(range, "it");
                return l4.e_2.M0(this.baseUrl, range);
        }
    }
}
