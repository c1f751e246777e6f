package com.talrinix.browser.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import com.talrinix.browser.TestService;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.media.ScalerContainer;
import callbacks.ActivityResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics mode gives bitmaps real pixel storage, so getPixel reads back the decoded
 * colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScalerCodecTest extends TestService {
    /** A container of the stand-in's format: each frame one solid colour, [colors] as 0xRRGGBB. */
    static byte[] container(int width, int height, int fpsNum, int fpsDen, int... colors) {
        // The header is the 4-byte "SCNG" tag plus five ints, so 24 bytes; each pixel takes 4
        // bytes, so a 4 × 2 clip of two frames needs 24 + 2 × 8 × 4 = 88 bytes.
        ByteBuffer b = ByteBuffer.allocate(24 + colors.length * width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        // Header field order: width, height, frame count (taken from the number of colours), then
        // the frame-rate numerator and denominator.
        b.put("SCNG".getBytes()).putInt(width).putInt(height).putInt(colors.length).putInt(fpsNum).putInt(fpsDen);
        for (int color : colors) {
            for (int i = 0; i < width * height; i++) {
                // Each pixel is written as R, G, B and then 0xFF alpha; 0x00FF00, for example,
                // becomes 00 FF 00 FF.
                b.put((byte) (color >> 16)).put((byte) (color >> 8)).put((byte) color).put((byte) 0xFF);
            }
        }
        return b.array();
    }

    private static int shownColor(ScalerCodecActivity activity) {
        // Frames are one solid colour, so the top-left pixel is enough to tell which frame is
        // shown.
        Bitmap shown = ((BitmapDrawable) activity.binding.frameView.getDrawable()).getBitmap();
        return shown.getPixel(0, 0);
    }

    /** The pixel that RGBA bytes of [rgb] give through the same Bitmap path as the screen's. */
    private static int asShown(int rgb) {
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The same RGBA bytes go through copyPixelsFromBuffer, so the comparison does not depend
        // on how that call orders channels.
        one.copyPixelsFromBuffer(ByteBuffer.wrap(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) 0xFF}));
        return one.getPixel(0, 0);
    }

    private static void pick(ScalerCodecActivity activity, String name, byte[] bytes) {
        Uri uri = Uri.parse("content://files/" + name);
        // The content resolver's shadow serves the bytes for this URI, and the handler receives
        // the URI as a completed pick would deliver it.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        new ActivityResultHandler(activity, 8).onActivityResult(uri);
    }

    @Test
    public void choosingAContainerShowsItsHeaderAndFirstFrameAndRefusesOtherFiles() throws Exception {
        ScalerCodecActivity activity = Robolectric.buildActivity(ScalerCodecActivity.class).setup().get();
        assertTrue(activity.binding.chooseButton.isEnabled());
        pick(activity, "clip.ngsc", container(4, 2, 30000, 1001, 0xFF0000, 0x00FF00));
        await(() -> activity.binding.frameView.getDrawable() != null);
        // The rate is reported as the container's fraction, 30000/1001, without reducing it.
        assertEquals("Loaded: 4×2, 2 frame(s) @ 30000/1001 fps", activity.binding.statusText.getText().toString());
        assertTrue(activity.binding.playButton.isEnabled());
        assertEquals(asShown(0xFF0000), shownColor(activity));
        // Kept to show that a refused file leaves the loaded container in place.
        ScalerContainer loaded = activity.decoder;

        pick(activity, "notes.txt", "plain text, not a container".getBytes());
        // Loading runs off the main thread, so the test waits for the toast.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("That file isn't a valid .ngsc container"));
        assertSame(loaded, activity.decoder);
    }

    /**
     * The screen with a red, green, blue clip at 4 fps loaded and its shown frame cleared, so waits
     * are for playback's own frames: a tick that comes while a frame is still decoding skips its frame.
     */
    private static ScalerCodecActivity clipLoadedAndCleared() {
        ScalerCodecActivity activity = Robolectric.buildActivity(ScalerCodecActivity.class).setup().get();
        // At 4 frames per second each frame lasts 250 ms, which is the clock step the playback
        // test uses.
        pick(activity, "clip.ngsc", container(2, 2, 4, 1, 0xFF0000, 0x00FF00, 0x0000FF));
        await(() -> activity.binding.frameView.getDrawable() != null);
        // Clearing the drawable means any picture seen later comes from playback, not from the
        // load.
        activity.binding.frameView.setImageDrawable(null);
        return activity;
    }

    @Test
    public void playShowsTheFramesInTurnAtTheContainersRateAndPauseStops() throws Exception {
        ScalerCodecActivity activity = clipLoadedAndCleared();

        activity.binding.playButton.performClick();
        assertEquals("Pause", activity.binding.playButton.getText().toString());
        // Play shows frame one, red, without waiting a full frame interval.
        await(() -> activity.binding.frameView.getDrawable() != null && shownColor(activity) == asShown(0xFF0000));
        // One 250 ms step brings the next frame, green, and a second step brings blue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(() -> shownColor(activity) == asShown(0x00FF00));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(() -> shownColor(activity) == asShown(0x0000FF));

        activity.binding.playButton.performClick();
        assertEquals("Play", activity.binding.playButton.getText().toString());
        // Pause cancels the pending playback task.
        assertFalse(activity.pendingTask.isActive());
        int paused = shownColor(activity);
        // A full second (four frame intervals) plus 50 ms of real time for any background decode
        // must leave the paused frame unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, shownColor(activity));
        assertNotNull(activity.decoder);
    }

    /**
     * Holds every Dispatchers.Default worker, so a frame takes as long to decode as the test wants;
     * each permit given to the returned semaphore frees one worker.
     */
    private static java.util.concurrent.Semaphore holdDecoding(int workers) throws InterruptedException {
        // The semaphore starts with no permits, so each dispatched task blocks until the test
        // releases one.
        java.util.concurrent.Semaphore permits = new java.util.concurrent.Semaphore(0);
        // The latch makes the test wait until every worker is actually blocked, so no worker is
        // free to decode a frame.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(workers);
        for (int i = 0; i < workers; i++) {
            // Dispatching straight on Dispatchers.Default occupies one of its threads per task.
            kotlinx.coroutines.Dispatchers.getDefault().dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, () -> {
                held.countDown();
                permits.acquireUninterruptibly();
            });
        }
        held.await();
        return permits;
    }

    @Test
    public void aFrameDecodingSlowerThanTheRateHoldsBackTheNextAndPauseDropsIt() throws Exception {
        ScalerCodecActivity activity = clipLoadedAndCleared();
        // Dispatchers.Default uses as many threads as CPU cores, but at least two, so this many
        // tasks fill all of them.
        int workers = Math.max(2, Runtime.getRuntime().availableProcessors());

        java.util.concurrent.Semaphore decoding = holdDecoding(workers);
        // Play and then pause while decoding is blocked, so the first frame is still in flight
        // when pause comes.
        activity.binding.playButton.performClick();
        activity.binding.playButton.performClick();
        decoding.release(workers);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // After the workers are freed and the frame could finish, nothing is shown: pause dropped
        // the in-flight frame.
        assertNull(activity.binding.frameView.getDrawable());

        decoding = holdDecoding(workers);
        activity.binding.playButton.performClick();
        // The 250 ms tick comes while frame one is still blocked, so that tick is skipped instead
        // of queuing frame two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // One freed worker is enough to decode the held frame.
        decoding.release(1);
        await(() -> activity.binding.frameView.getDrawable() != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The frame shown is red, frame one, not green: the slow frame held back the next rather
        // than being overtaken.
        assertEquals(asShown(0xFF0000), shownColor(activity));
        activity.binding.playButton.performClick();
        // Pause first, then free the remaining blocked workers so they do not stay occupied into
        // later tests.
        decoding.release(workers);
    }
}
