// Stand-in for a media3-effect video effect (androidx.media3:media3-effect is not served here):
// the player's "Enhance" sharpening. It carries its strength to ExoPlayer.setVideoEffects; the
// frame processing that the library's GL renderer does is not rebuilt.
package androidx.media3.effect;

import androidx.media3.common.Effect;

/**
 * Only stores a sharpening strength and does no frame processing itself.
 */
public final class SharpenEffect implements Effect {
    public final float strength;

    public SharpenEffect() {
        this(0.5f);
    }

    public SharpenEffect(float strength) {
        this.strength = strength;
    }
}
