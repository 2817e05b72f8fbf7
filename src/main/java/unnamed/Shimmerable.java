/*
 * Hooks a view exposes so a shimmer can await setup and toggle drawing.
 */
package unnamed;

public interface Shimmerable {
    boolean isAnimationReady();

    void setAnimationSetupCallback(ShimmerDrawer.SetupCallback callback);

    void setShimmering(boolean isShimmering);
}
