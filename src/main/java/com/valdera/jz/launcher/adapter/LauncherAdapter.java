/*
 * Binds each AppData tile to one LauncherItemView, picking the icon source by tile type, showing a
 * loading label, and passing taps and delete taps to the OnItemActionListener. editMode is shared
 * by all tiles: a long press sets it and rebinds the whole grid, and nothing in this class clears
 * it, so leaving edit mode takes an outside write and a refresh().
 */
package com.valdera.jz.launcher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdera.R;
import com.valdera.jz.bean.AddAppButton;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.Precatinfo;
import com.valdera.jz.widgets.LauncherItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher grid. A long press on an installed app turns on edit mode, in which installed apps
 * show a delete badge.
 */
public class LauncherAdapter extends RecyclerView.Adapter<LauncherAdapter.ViewHolder> {

    public boolean editMode;
    private final Context context;
    /**
     * The caller's list itself is kept, not a copy, and getItems returns it, so changes made to it
     * from outside show only after a notify call.
     */
    private List<AppData> items = new ArrayList<>();
    private OnItemActionListener listener;

    public LauncherAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public List<AppData> getItems() {
        return items;
    }

    public void setItems(List<AppData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The position must lie inside the list, or List.set throws IndexOutOfBoundsException.
     */
    public void replaceItem(int position, AppData data) {
        items.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * A new app goes before the add button when that is the last tile.
     */
    public void addItem(AppData data) {
        // E.g. [A, B, AddAppButton]: position 3 becomes 2, so the new tile lands at index 2 and
        // the button moves to 3; with [A, B] it is appended at 2.
        int position = items.size();
        if (position > 0 && items.get(position - 1) instanceof AddAppButton) {
            position--;
        }
        items.add(position, data);
        notifyItemInserted(position);
    }

    public void removeItem(AppData data) {
        // indexOf uses equals, which none of the tile classes here override, so the tile is found
        // by identity; a tile not in the list is ignored.
        int position = items.indexOf(data);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void refreshItem(AppData data) {
        int position = items.indexOf(data);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LauncherItemView view = new LauncherItemView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppData data = items.get(position);
        LauncherItemView view = (LauncherItemView) holder.itemView;
        // A preset whose drawable was not rebuilt yet is drawn from its ImageUrl instead.
        if (data instanceof Precatinfo && data.getIcon() == null) {
            view.setPreappImageDrawable(((Precatinfo) data).ImageUrl);
        } else if (data instanceof Precatinfo) {
            view.setPreappImageDrawable(data.getIcon());
        } else {
            view.setImageDrawable(data.getIcon());
        }
        // While loading, the fixed loading string replaces the tile's name.
        if (data.isLoading()) {
            view.setText(R.string.main_toast_load_64);
        } else {
            view.setText(data.getName());
        }
        // presets and the add button are not installed apps: they cannot be deleted
        boolean installed = !(data instanceof Precatinfo) && data.getUserId() >= 0;
        // The badge shows only when edit mode is on and the tile is an installed app; otherwise
        // GONE also frees its space.
        holder.deleteView.setVisibility(editMode && installed ? View.VISIBLE : View.GONE);
        // The position is read at click time, since inserts and removals can shift it after
        // binding; it is -1 (NO_POSITION) if the tile is no longer bound.
        holder.deleteView.setOnClickListener(v -> listener.onItemDelete(holder.getBindingAdapterPosition(), data));
        view.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), data, view));
        view.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed for presets, the add button, and
            // when edit mode is already on.
            if (!installed || editMode) {
                return false;
            }
            // Set before refresh, so the rebinding of every tile already sees edit mode and shows
            // the badges.
            editMode = true;
            refresh();
            return true;
        });
    }

    public interface OnItemActionListener {
        void onItemClick(int position, AppData data, LauncherItemView view);

        void onItemDelete(int position, AppData data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View deleteView;

        ViewHolder(LauncherItemView itemView) {
            super(itemView);
            // The delete badge is looked up inside LauncherItemView by its id.
            deleteView = itemView.findViewById(R.id.item_app_delete);
        }
    }
}
