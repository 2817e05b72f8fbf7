/*
 * Dialog that lists the scores from ScoreManager in a ListView. The list is padded with blank
 * entries so that at least nine rows show. The cancel button logs an event and dismisses the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class HighscoreDialog extends BaseDialog {
    private ScoreManager store;
    private ScoreAdapter adapter;
    private List<ScoreEntry> scores = new ArrayList<>(0);
    private EventTracker eventLogger;

    /**
     * Constructor
     *
     * @param context the context of this dialog
     */
    public HighscoreDialog(Context context) {
        super(context);
        eventLogger = EventTracker.getInstance();
        adapter = new ScoreAdapter(getContext());
        store = ScoreManager.getInstance();
        // Get scores
        scores = store.getScores();

        int scoreMax = 9;
        // With 4 stored scores, 5 blank entries are added. With more than 9 scores, the count is
        // negative and nothing is added.
        int dummyCounts = scoreMax - this.scores.size();
        for (int i = 0; i < dummyCounts; i++) {
            // Blank rows have timestamp and elapsedTime set to 0, and rank keeps its default of 0.
            ScoreEntry entry = new ScoreEntry();
            entry.timestamp = 0;
            entry.elapsedTime = 0;
            scores.add(entry);
        }
        // Send data to adapter
        adapter.addAll(this.scores);
    }

    @Override
    protected View createContentView() {
        // Inflate the view
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_color_highscore, null, false);

        ViewUtils.findView(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventLogger.logEvent("DIALOG_HIGHT_SCORE_CLOSE");
                HighscoreDialog.this.dismissDialog();
            }
        });

        // Find the list view
        ListView listScores = (ListView) ViewUtils.findView(view, R.id.points);
        // Set adapter
        listScores.setAdapter(adapter);

        return view;
    }
}
