package unnamed;

/**
 * What a ResolverSource makes of a request and its response.
 */
public class ResolverResult {
}
