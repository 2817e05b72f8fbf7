/*
 * Shows one tip page whose layout, icon, title and description all come from resource ids passed
 * to newInstance. The ids travel through the argument Bundle, are copied into fields in onCreate,
 * and are applied to the bound views in onCreateView. onCreate reads getArguments unconditionally,
 * so every instance must be created through newInstance. The isEdit flag lets one layout be reused
 * with different texts.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class UserTipFragment extends Fragment {
    private int titleRes;
    private int descriptionRes;
    private int layoutRes;
    private int iconRes;
    private boolean isEdit;
    private boolean isShowWarning;

    @BindView(R.id.title)
    TextView mTextTitle;
    @BindView(R.id.content)
    TextView mTextContent;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.image_warning)
    ImageView mWarning;

    /**
     * All six values are stored under fixed keys that onCreate reads back, so the keys must match
     * in both places.
     */
    public static UserTipFragment newInstance(int layoutRes, int icon, int title, int descriptionRes, boolean isEdit, boolean showWarning) {
        Bundle args = new Bundle();
        UserTipFragment fragment = new UserTipFragment();
        args.putInt("layout", layoutRes);
        args.putInt("icon", icon);
        args.putInt("title", title);
        args.putInt("describable", descriptionRes);
        args.putBoolean("isEdit", isEdit);
        args.putBoolean("isShowWarning", showWarning);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        this.titleRes = b.getInt("title");
        this.descriptionRes = b.getInt("describable");
        this.layoutRes = b.getInt("layout");
        this.iconRes = b.getInt("icon");
        this.isEdit = b.getBoolean("isEdit");
        this.isShowWarning = b.getBoolean("isShowWarning");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // layoutRes is whatever newInstance received, and that layout must contain the title,
            // content, icon and image_warning views for the bind to succeed.
            view = inflater.inflate(this.layoutRes, container, false);
            ButterKnife.bind(this, view);
        } catch (Exception e) {
        }
        // When isEdit is false, the title, body and icon keep whatever the inflated layout already
        // holds; only the scrolling and the warning flag are applied.
        if (this.isEdit) {
            this.mTextTitle.setText(getString(this.titleRes));
            this.mTextContent.setText(getString(this.descriptionRes));
            this.mIcon.setImageResource(this.iconRes);
        }
        // Lets a long description scroll inside the TextView itself instead of being cut off.
        this.mTextContent.setMovementMethod(new ScrollingMovementMethod());
        // The warning is only ever made visible here, never hidden, so its default visibility
        // comes from the layout.
        if (isShowWarning) mWarning.setVisibility(View.VISIBLE);
        return view;
    }
}
