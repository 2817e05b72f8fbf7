package unnamed;

/**
 * The scene that a BaseRenderer draws into its GL surface.
 */
public interface SceneRenderer {
}
