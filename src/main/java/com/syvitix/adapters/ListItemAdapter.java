/*
 * Shows one text row per list item, reading the name with a cast chosen by kind, which is fixed in
 * the constructor. Rows are inflated from list_item, and each holder listens for clicks on its
 * whole row. A click reaches the listener set with setListener, carrying the row's adapter
 * position and the text the row shows.
 */
package com.syvitix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.R;
import com.syvitix.data.models.Chapter;
import com.syvitix.data.models.SlokasList;
import com.syvitix.data.models.Subject;

import java.util.List;

/**
 * Lists subjects (kind 1), chapters (kind 2) or slokas (kind 3) by name. A tapped row is passed to
 * the listener with its position and name.
 */
public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ItemHolder> {

    private final Context context;
    private final List<Object> items;
    private final int kind;
    /**
     * May stay null; clicks are then ignored.
     */
    private CallBackEvent listener;

    public ListItemAdapter(Context context, List<Object> items, int kind) {
        this.context = context;
        // Used as given, so changes to the caller's list appear only after the caller notifies the
        // adapter.
        this.items = items;
        this.kind = kind;
    }

    public void setListener(CallBackEvent listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Object item = items.get(position);
        String name;
        // Every item must match the kind: for kind 1, position 3 is read as ((Subject)
        // items.get(3)).getBookName(), and a different type there throws ClassCastException.
        if (kind == 1) {
            name = ((Subject) item).getBookName();
        } else if (kind == 2) {
            name = ((Chapter) item).getChapterName();
        } else {
            name = ((SlokasList) item).getSlokaName();
        }
        holder.name.setText(name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name;

        ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while a row is being removed or rebound, so taps in that
            // window are dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Passes the text the row shows, not the item itself; the caller has to look the
                // item up by position.
                listener.ItemClick(getAdapterPosition(), name.getText().toString());
            }
        }
    }

    public interface CallBackEvent {
        void ItemClick(int pos, String name);
    }
}
