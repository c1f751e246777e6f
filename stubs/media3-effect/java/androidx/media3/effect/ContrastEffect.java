// Stand-in for a media3-effect video effect (androidx.media3:media3-effect is not served here):
// the player's "Enhance" contrast boost. It carries its amount to ExoPlayer.setVideoEffects; the
// frame processing that the library's GL renderer does is not rebuilt.
package androidx.media3.effect;

import androidx.media3.common.Effect;

/**
 * Only stores a contrast amount and does no frame processing itself.
 */
public final class ContrastEffect implements Effect {
    public final float contrast;

    public ContrastEffect() {
        this(0.15f);
    }

    public ContrastEffect(float contrast) {
        this.contrast = contrast;
    }
}
