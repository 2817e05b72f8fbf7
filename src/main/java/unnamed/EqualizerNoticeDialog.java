/*
 * A notice dialog that cannot be cancelled and has two buttons: one dismisses it, and the other
 * opens VisualizerActivity and then dismisses it. Because isCancelable returns false, these
 * buttons are the only way to close it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.VisualizerActivity;

public class EqualizerNoticeDialog extends BaseDialog {
    public EqualizerNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, because the AlertDialog supplies the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_equalizer_notice, null, false);

        view.findViewById(R.id.equalizer_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(R.id.equalizer_go_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is the Activity that BaseDialog requires. dismissDialog posts to
                // the UI thread, so the dismissal runs after the start request.
                getContext().startActivity(new Intent(getContext(), VisualizerActivity.class));
                dismissDialog();
            }
        });
        return view;
    }
}
