/*
 * A LinearLayout whose height is measured from its width spec, so it lays out square. GameActivity
 * fills it with weighted rows of weighted tiles, which makes every tile square as well.
 */
package musicplayer.equalizer.volumebooster.bassbooster.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MLinearLayout extends LinearLayout {
    public MLinearLayout(Context context) {
        super(context);
    }

    public MLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Height follows the width spec, so the layout stays square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
