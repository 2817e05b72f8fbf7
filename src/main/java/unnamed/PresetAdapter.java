/*
 * Binds Preset items to item_preset_eq rows and forwards clicks on the row and on its remove icon
 * to a PresetAdapterListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class PresetAdapter extends ItemArrayAdapter<Preset> {
    /**
     * When no listener is set, row and remove clicks are ignored.
     */
    private PresetAdapterListener listener;

    /**
     * Listener
     */
    public interface PresetAdapterListener {
        void onRemove(Preset preset);

        void onSelect(Preset preset);
    }

    /**
     * Constructor
     */
    public PresetAdapter(Context context) {
        super(context, R.layout.item_preset_eq);
    }

    /**
     * Set listener
     */
    public void setListener(PresetAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View rootValue, ViewGroup parent) {
        // create view
        if (rootValue == null)
            rootValue = LayoutInflater.from(getContext()).inflate(getResource(), null);

        // get views
        TextView title = rootValue.findViewById(R.id.preset_title);
        ImageView icon = rootValue.findViewById(R.id.preset_icon);
        ImageView remove = rootValue.findViewById(R.id.remove_preset);

        // Both click listeners capture this item and are set again on every call. A recycled row
        // therefore reports the preset it now shows, not the one it showed before.
        final Preset item = getItem(position);

        // Only custom presets can be removed
        if (item.getCustom() == 1) {
            // Is custom
            remove.setVisibility(View.VISIBLE);
        } else {
            // Default item
            remove.setVisibility(View.GONE);
        }

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onRemove(item);
            }
        });

        // set value
        title.setText(item.getName());
        // getIcon holds a drawable resource id.
        icon.setImageResource(item.getIcon());

        // bind listeners
        rootValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelect(item);
            }
        });

        return rootValue;
    }
}
