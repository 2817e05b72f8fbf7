/*
 * Dialog that lists presets and acts as its PresetAdapter's listener. A remove deletes the preset
 * from the database, the caller's list and the adapter, then notifies the PresetListener. A select
 * notifies the listener and then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class PresetDialog extends BaseDialog implements PresetAdapter.PresetAdapterListener {
    private PresetAdapter adapter;
    private PresetListener listener;
    /**
     * This is the caller's own list, and onRemove removes entries from it.
     */
    private List<Preset> presets;
    private PresetDatabase database;

    /**
     * Listener
     */
    public interface PresetListener {
        void onRemove(Preset preset);

        void onSelect(Preset preset);
    }

    /**
     * Constructor
     */
    public PresetDialog(Context context, PresetDatabase database, List<Preset> presets) {
        super(context);
        this.presets = presets;
        this.database = database;
    }

    /**
     * Setup the list
     */
    private void setupList(View rootValue) {
        ListView listPreset = (ListView) ViewUtils.findView(rootValue, R.id.list_preset);

        // create the adapter
        adapter = new PresetAdapter(getContext());
        adapter.setListener(this);
        listPreset.setAdapter(adapter);

        // Add all items
        if (presets != null && !presets.isEmpty()) adapter.addAll(presets);
    }

    /**
     * Set listener
     */
    public void setListener(PresetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRemove(Preset preset) {
        try {
            // The database row is deleted first. An exception later in this block is printed, and
            // the remaining removals and the notification are skipped.
            database.deletePreset(preset.getId());
            // Preset does not override equals, so this removes the same object that the adapter
            // handed to onRemove.
            presets.remove(preset);
            adapter.remove(preset);
            if (listener != null) listener.onRemove(preset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelect(Preset preset) {
        if (listener != null) listener.onSelect(preset);
        // The listener is called before the dialog is dismissed.
        this.dismissDialog();
    }

    @Override
    protected View createContentView() {
        // create view
        View rootValue = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_preset, null);
        // setup list
        setupList(rootValue);
        // return value
        return rootValue;
    }
}
