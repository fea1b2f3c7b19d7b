/*
 * Shows a list of AppInfo rows grouped by the first character of each row's letters, with a title
 * bar on the first row of each group. The group whose letters equal "6" gets the hot-app bar
 * instead of the title bar. Group starts are found by scanning the list on every bind, so the list
 * is expected to be ordered by group. OnAppClickListener gets install clicks and also decides
 * which positions the base SelectableAdapter treats as selectable.
 */
package com.valdera.jz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdera.R;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.widgets.SelectableAdapter;

import java.util.List;

public class AppListAdapter extends SelectableAdapter<AppListAdapter.AppViewHolder> {

    private Context context;
    private List<AppInfo> apps;
    private LayoutInflater inflater;

    private OnAppClickListener listener;

    public AppListAdapter(Context context, List<AppInfo> apps) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.apps = apps;
    }

    /**
     * Requires an OnAppClickListener to be set before the base adapter asks, since the listener is
     * called without a null check.
     */
    @Override
    protected boolean isSelectable(int position) {
        return listener.isHeaderPosition(position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        super.setSelectionListener(selectionListener);
    }

    public AppInfo getAppInfo(int position) {return apps.get(position);}

    /**
     * Linear scan that returns the first index whose upper-cased first character equals the given
     * char code, or -1. For example, 66 ('B') matches an item with letters "b…" or "B…".
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (apps.get(i).letters.toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The char code of the upper-cased first character of letters, as getPositionForLetter
     * compares it, so letters must be non-empty.
     */
    public int getSectionForPosition(int position) {
        return apps.get(position).letters.toUpperCase().charAt(0);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final int section = getSectionForPosition(position);
        final AppInfo info = apps.get(position);
        holder.letterView.setText(info.letters);
        holder.nameView.setText(info.name);
        holder.iconView.setImageDrawable(info.icon);
        // A row shows a header only when it is the first row of its group. For letters "A", "A",
        // "B", positions 0 and 2 show titles and position 1 hides it. Because both branches always
        // set visibility, recycled holders never keep a stale header.
        if (position == getPositionForLetter(section) && !info.letters.equals("6")) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        if (position == getPositionForLetter(section) && info.letters.equals("6")) {
            holder.hotAppLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hotAppLayout.setVisibility(View.GONE);
        }
        // A fresh click listener on each bind captures this bind's info and position, so a
        // recycled view reports its current item.
        holder.installView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAppClick(info, position);
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.item_applist_jz, parent, false);
        AppViewHolder holder = new AppViewHolder(view);
        holder.iconView = view.findViewById(R.id.im_icon);
        holder.installView = view.findViewById(R.id.tv_install);
        holder.letterView = view.findViewById(R.id.tv_letter);
        holder.nameView = view.findViewById(R.id.tv_name);
        holder.titleLayout = view.findViewById(R.id.ll_title);
        holder.hotAppLayout = view.findViewById(R.id.ll_hotapp);
        return holder;
    }

    public void setOnAppClickListener(OnAppClickListener l) {
        this.listener = l;
    }

    /**
     * Swaps the list reference and redraws everything; no per-item change events are sent.
     */
    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    /**
     * Set through setOnAppClickListener. isHeaderPosition also feeds isSelectable.
     */
    public interface OnAppClickListener {
        void onAppClick(AppInfo appInfo, int position);

        boolean isHeaderPosition(int position);
    }

    /**
     * The view fields are looked up once in onCreateViewHolder and reused on every bind.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;
        TextView nameView;
        TextView installView;
        LinearLayout titleLayout;
        LinearLayout hotAppLayout;
        ImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }

}
