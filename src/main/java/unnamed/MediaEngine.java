/*
 * Draws the audio output as 16 coloured bars. A Visualizer on session 0 captures FFT data on its
 * own thread, and setFft turns it into levels from 0 to 1 under a lock. The GL thread takes a copy
 * of those levels in each onDrawFrame and draws each bar as a scissored clear. When paused, frames
 * are just black, and the status "t" resumes capture and drawing.
 */
package unnamed;

import android.content.Context;
import android.media.audiofx.Visualizer;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the sound that is playing as bars, one per frequency band, from the FFT that
 * android.media.audiofx.Visualizer captures on the output mix.
 */
public class MediaEngine extends BaseRenderer {
    static final int BAR_COUNT = 16;
    private final float[] levels = new float[BAR_COUNT];
    private Visualizer visualizer;
    private int width;
    private int height;

    public MediaEngine(Context context) {
        startTime = System.currentTimeMillis();
        try {
            // Session 0 is the output mix, so this captures whatever is playing. If setup throws,
            // the error is logged and drawing continues with empty bars.
            visualizer = new Visualizer(0);
            // The largest supported capture size gives the most bins to share among the bars.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    setFft(fft);
                }
            }, Visualizer.getMaxCaptureRate() / 2, false, true);
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            Log.e("MediaEngine", "No visualizer capture", e);
        }
    }

    /**
     * Each bar takes the loudest magnitude of its slice of the spectrum, scaled to 0..1.
     */
    synchronized void setFft(byte[] fft) {
        int bins = fft.length / 2;
        // For example, a 1024-byte capture gives 512 bins, so each bar takes 32 bins and bar 0
        // covers bins 0 to 31. At least one bin per bar keeps short captures from dividing to
        // zero.
        int perBar = Math.max(1, bins / BAR_COUNT);
        for (int bar = 0; bar < BAR_COUNT; bar++) {
            float max = 0f;
            for (int k = bar * perBar; k < Math.min(bins, (bar + 1) * perBar); k++) {
                // Each byte pair is read as a real and an imaginary part.
                float magnitude = (float) Math.hypot(fft[2 * k], fft[2 * k + 1]);
                max = Math.max(max, magnitude);
            }
            // A magnitude of 64 gives 0.5. A magnitude can reach about 181, so the min caps the
            // level at 1.
            levels[bar] = Math.min(1f, max / 128f);
        }
        sTickCount++;
    }

    /**
     * It returns a copy taken under the same lock as setFft, so the GL thread never reads a
     * half-written set of levels.
     */
    synchronized float[] getLevels() {
        return levels.clone();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        lastFrameTime = System.currentTimeMillis();
        frameCount++;
        // The scissor test is turned off first, so the black clear covers the whole surface and
        // not the last bar's rectangle.
        gl.glDisable(GL10.GL_SCISSOR_TEST);
        gl.glClearColor(0f, 0f, 0f, 1f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if (paused) {
            return;
        }
        float[] bars = getLevels();
        // For example, at width 1080 each bar is 67 pixels wide. A 1-pixel offset and 2 pixels
        // less width leave a gap between bars.
        int barWidth = width / BAR_COUNT;
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Bar height is the view height times the level; for example, 800 × 0.5 gives 400
            // pixels, measured from the bottom.
            gl.glScissor(i * barWidth + 1, 0, barWidth - 2, (int) (height * bars[i]));
            // The red part rises and the blue part falls across the bars. Bar 0 is blue-green, and
            // bar 8 has red and blue at 0.5.
            gl.glClearColor(i / (float) BAR_COUNT, 0.8f, 1f - i / (float) BAR_COUNT, 1f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }
        gl.glDisable(GL10.GL_SCISSOR_TEST);
    }

    /**
     * "t" comes when the screen is back: capture starts again and drawing goes on.
     */
    @Override
    public void onStatusChanged(String s) {
        // When the visualizer could not be made, "t" changes nothing.
        if ("t".equals(s) && visualizer != null) {
            paused = false;
            visualizer.setEnabled(true);
        }
    }
}
