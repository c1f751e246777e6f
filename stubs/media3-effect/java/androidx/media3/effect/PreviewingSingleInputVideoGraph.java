// Stand-in for media3-effect's video graph (androidx.media3:media3-effect is not served here).
// ExoPlayer.setVideoEffects checks that this class exists before it hands the effects to the video
// renderer. The library's GL frame processing is a renderer and is not rebuilt: a video that
// reaches the graph with effects on gets a playback error saying so.
package androidx.media3.effect;

import android.content.Context;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Effect;
import androidx.media3.common.PreviewingVideoGraph;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;
import androidx.media3.common.VideoGraph;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Gives ExoPlayer a graph factory that never yields a graph.
 */
public final class PreviewingSingleInputVideoGraph {
    private PreviewingSingleInputVideoGraph() {
    }

    public static final class Factory implements PreviewingVideoGraph.Factory {
        public Factory(VideoFrameProcessor.Factory frameProcessorFactory) {
        }

        @Override
        public PreviewingVideoGraph create(Context context, ColorInfo outputColorInfo, DebugViewProvider debugViewProvider,
                VideoGraph.Listener listener, Executor listenerExecutor, List<Effect> compositionEffects, long initialTimestampOffsetUs)
                throws VideoFrameProcessingException {
            // Always throws, unlike media3-effect's factory, which builds a GL-backed graph; the
            // constructor ignores its argument.
            throw new VideoFrameProcessingException("Video effects need media3-effect's GL renderer, which this build does not include");
        }
    }
}
