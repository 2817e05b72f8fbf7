/*
 * Passes each GLSurfaceView.Renderer callback (surface created, surface resized, frame drawn) on
 * to the BaseRenderer unchanged, on the GL thread that the surface calls it on.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface's renderer: hands each surface callback on to the engine that draws.
 */
public class VisualizerRenderer implements GLSurfaceView.Renderer {
    /**
     * The engine is fixed at construction and does all of the drawing.
     */
    private final BaseRenderer engine;

    public VisualizerRenderer(BaseRenderer engine) {
        this.engine = engine;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        engine.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        engine.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        engine.onDrawFrame(gl);
    }
}
