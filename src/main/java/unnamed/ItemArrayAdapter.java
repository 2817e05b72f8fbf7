/*
 * A BaseAdapter that shows each item's text, either the CharSequence itself or its toString(), in
 * a TextView inflated from one layout resource used for both rows and drop-downs. Changes go
 * through addAll and remove under a private lock, and each change calls notifyDataSetChanged so
 * attached views refresh. While pendingItems is null, those changes apply to items, the list that
 * getView reads.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ItemArrayAdapter<T> extends BaseAdapter {

    private final Object lock = new Object();
    private Context context;
    private List<T> items;
    private ArrayList<T> pendingItems;

    private int dropDownResource;
    private int textViewResourceId = 0;
    private int resource;

    private LayoutInflater inflater;
    private boolean notifyOnChange = true;


    /**
     * Starts with an empty list and a text view id of 0, so each row's root view must itself be a
     * TextView.
     */
    public ItemArrayAdapter(Context context, int resource) {
        init(context, resource, 0, new ArrayList<T>());
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent,
                                        int resource) {
        View view;
        TextView text;

        // A recycled convertView is reused as is; only a missing one is inflated, without
        // attaching it to parent.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            if (textViewResourceId == 0) {
                text = (TextView) view;
            } else {
                text = view.findViewById(textViewResourceId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply randomIcon resource ID for randomIcon TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be randomIcon TextView", e);
        }

        // A null item throws NullPointerException at toString().
        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item.toString());
        }

        return view;
    }

    private void init(Context context, int resource, int textViewResourceId, List<T> objects) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows and drop-downs share the same layout resource.
        this.resource = this.dropDownResource = resource;
        items = objects;
        // A null list is replaced by an empty LinkedList, so later reads and edits need no null
        // checks.
        if (items == null) {
            items = new LinkedList<T>();
        }
        this.textViewResourceId = textViewResourceId;
    }

    public Context getContext() {
        return context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ItemArrayAdapter<T> addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (pendingItems != null) {
                if (!pendingItems.containsAll(collection)) {
                    pendingItems.addAll(collection);
                }
            } else {
                if (!items.containsAll(collection)) {
                    items.addAll(collection);
                }
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
        return this;
    }

    public void remove(T object) {
        // Removes only the first element equal to object; a missing one leaves the list unchanged.
        synchronized (lock) {
            if (pendingItems != null) {
                pendingItems.remove(object);
            } else {
                items.remove(object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    public int getResource() {
        return resource;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResource);
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, resource);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }
}
