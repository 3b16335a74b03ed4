/*
 * Shows each entry of a map as a one-line "key: value" row. The map is kept by reference, so its
 * owner changes it and then calls refresh to rebind every row.
 */
package v8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

public class ParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Map<String, Object> mParams;

    public ParamsAdapter(Map<String, Object> params) {
        mParams = params;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is needed; the inflated root is
        // the TextView that the cast below relies on.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position follows the map's iteration order, rebuilt into a list on each bind; e.g.
        // position 1 of {name, count} shows "count: 3000000000".
        Map.Entry<String, Object> entry = new ArrayList<>(mParams.entrySet()).get(position);
        ((TextView) holder.itemView).setText(entry.getKey() + ": " + entry.getValue());
    }

    @Override
    public int getItemCount() {
        return mParams.size();
    }
}
