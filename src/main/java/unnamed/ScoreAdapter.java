/*
 * Builds the high score list's rows. Each row is one TextView that shows the 1-based place, and
 * for a real entry also the points and the day it was played, in the device's date format.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

/**
 * High score rows: place, points and the day it was played; a padding row shows its place only.
 */
public class ScoreAdapter extends ItemArrayAdapter<ScoreEntry> {

    public ScoreAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Otherwise a new one is inflated without attaching it
        // to the parent, since the list attaches it itself.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(getResource(), parent, false));
        ScoreEntry entry = getItem(position);
        String text = (position + 1) + ".";
        // A timestamp of 0 marks a padding row, so the third slot then reads just "3.", while a
        // real entry with 1200 points reads "3.   1200   " followed by its date.
        if (entry.timestamp != 0) {
            text += "   " + entry.elapsedTime + "   "
                    + DateFormat.getDateFormat(getContext()).format(new Date(entry.timestamp));
        }
        row.setText(text);
        return row;
    }
}
