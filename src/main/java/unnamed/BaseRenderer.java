/*
 * Abstract base for a GL renderer: it holds frame timing counters, zoom limits, a pause flag and a
 * clock-seeded Random, while subclasses implement the surface callbacks and onStatusChanged.
 */
package unnamed;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseRenderer {


	/**
	 * Static, so one count is shared by every renderer instance.
	 */
	public static long sTickCount = 0;


	long startTime;
	long lastFrameTime;
	int frameCount;

	float zoomFactor = 1.3f;
	float minZoom = 0.7f;

	public boolean paused = false;

	private SceneRenderer renderer;
	public SceneRenderer getRenderer() {
		return renderer; }

	Random random = new Random(System.currentTimeMillis());




	public abstract void onSurfaceCreated(GL10 gl, EGLConfig config);
	public abstract void onSurfaceChanged(GL10 gl, int width, int height);
	public abstract void onDrawFrame(GL10 gl);

    public abstract void onStatusChanged(String s);


}
