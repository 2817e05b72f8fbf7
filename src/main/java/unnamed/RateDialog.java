/*
 * Builds a white rating prompt in code, with a message and one button. A click logs the event,
 * opens this app's store page and closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import musicplayer.equalizer.volumebooster.bassbooster.R;

/**
 * Asks for a rating; its button opens this app's store page.
 */
public class RateDialog extends BaseDialog {

    public RateDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        content.setPadding(48, 48, 48, 48);
        TextView message = new TextView(getContext());
        message.setTextColor(Color.BLACK);
        message.setText(R.string.act_rate_message);
        content.addView(message);
        Button rate = new Button(getContext());
        rate.setText(R.string.act_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EventTracker.init must have run, because getInstance returns null before it.
                EventTracker.getInstance().logEvent("DIALOG_RATE_CLICK_RATE");
                // The store page of this app's own package opens in the market app, or in the
                // browser when there is no market app.
                LinkUtils.openStorePage(getContext(), getContext().getPackageName());
                dismissDialog();
            }
        });
        content.addView(rate);
        return content;
    }
}
