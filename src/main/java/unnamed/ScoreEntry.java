/*
 * Plain holder for one score row: elapsed time, timestamp and rank.
 */
package unnamed;

public class ScoreEntry {
    public long elapsedTime;
    public long timestamp;
    public int rank;
}
