package unnamed;

/**
 * Order in which HttpClient's pool takes queued requests: HIGH before LOW.
 */
public enum RequestPriority {
    LOW,
    HIGH
}
