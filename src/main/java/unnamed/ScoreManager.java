/*
 * Keeps the high scores as one JSON array under a single key in a private preferences file. Every
 * addScore reads the whole list, appends, sorts by elapsedTime with the highest first, trims the
 * list to MAX_SCORES, renumbers the ranks and writes it back. init has to run once with a Context,
 * because getInstance returns null until then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The colour game's high scores, best first, kept as JSON in preferences. Only the best nine
 * stay, as many as the high score list shows.
 */
public class ScoreManager {
    static final int MAX_SCORES = 9;
    private static final String PREFS_NAME = "game_scores";
    private static final String KEY_SCORES = "scores";
    private static ScoreManager instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private ScoreManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance, so any later Context is ignored.
     */
    static void init(Context context) {
        if (instance == null) {
            instance = new ScoreManager(context);
        }
    }

    public static ScoreManager getInstance() {
        return instance;
    }

    public List<ScoreEntry> getScores() {
        // A missing key falls back to "[]", which gives an empty list. Gson returns null for an
        // empty stored string, and the next line turns that into an empty list.
        List<ScoreEntry> scores = gson.fromJson(prefs.getString(KEY_SCORES, "[]"),
                new TypeToken<ArrayList<ScoreEntry>>() {
                }.getType());
        return scores == null ? new ArrayList<ScoreEntry>() : scores;
    }

    public void addScore(ScoreEntry entry) {
        List<ScoreEntry> scores = getScores();
        scores.add(entry);
        Collections.sort(scores, new Comparator<ScoreEntry>() {
            @Override
            public int compare(ScoreEntry a, ScoreEntry b) {
                // Comparing b to a puts the largest elapsedTime first. Long.compare also avoids
                // the overflow that subtracting two longs could cause.
                return Long.compare(b.elapsedTime, a.elapsedTime);
            }
        });
        // subList is only a view, so it is copied. With ten entries only the first nine stay, and
        // a new entry that sorts tenth is dropped.
        scores = new ArrayList<>(scores.subList(0, Math.min(MAX_SCORES, scores.size())));
        for (int i = 0; i < scores.size(); i++) {
            // Ranks are rewritten from the sorted positions, so they run 1 to n with no gaps.
            scores.get(i).rank = i + 1;
        }
        prefs.edit().putString(KEY_SCORES, gson.toJson(scores)).apply();
    }

    public long getBestScore() {
        List<ScoreEntry> scores = getScores();
        // With no scores saved, the best score is 0.
        return scores.isEmpty() ? 0 : scores.get(0).elapsedTime;
    }
}
