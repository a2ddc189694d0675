/*
 * A Function2 for Kotlin callers. invoke multiplies the two dimensions and compares the pixel
 * count with the largest H.264 frame the device's decoders report.
 */
package app.zalleno.ipm;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import kotlin.jvm.functions.Function2;

/**
 * Default resolution gate of IpmConfig.stateProvider (kind 0): given a video's width and height,
 * returns true when playback has to stay on the SD file, because no decoder of this device takes
 * frames that large.
 */
public final class StateProviderLambda implements Function2 {
    public final int kind;

    public StateProviderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object width, Object height) {
        // Both values are widened to long before multiplying, so the product cannot overflow int.
        // For example, 1920 by 1080 gives 2 073 600 pixels.
        long pixels = ((Number) width).longValue() * ((Number) height).longValue();
        try {
            // A frame exactly at the maximum still counts as playable, so false is returned.
            return pixels > MediaCodecUtil.maxH264DecodableFrameSize();
        } catch (MediaCodecUtil.DecoderQueryException | RuntimeException e) {
            // Without decoder information the SD file is the safe choice.
            return true;
        }
    }
}
