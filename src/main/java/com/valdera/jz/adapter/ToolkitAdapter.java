/*
 * Shows AppData entries as icon-and-name tiles inflated from the toolkit item layout. Names longer
 * than four characters are limited to one line, at most 3 ems wide, and ellipsized at the end. A
 * null list counts as empty.
 */
package com.valdera.jz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdera.R;
import com.valdera.jz.bean.AppData;

import java.util.List;

public class ToolkitAdapter extends RecyclerView.Adapter <ToolkitAdapter.ToolkitViewHolder> {

    private Context context;
    private List<AppData> apps;
    private LayoutInflater inflater;

    public ToolkitAdapter(Context context, List<AppData> apps) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.apps = apps;
    }

    @Override
    public void onBindViewHolder(@NonNull ToolkitViewHolder holder, int position) {
        AppData appData = apps.get(position);
        holder.iconView.setImageDrawable(appData.getIcon());
        // For example, a name of 8 characters is cut to a single line ending in an ellipsis, while
        // a 4-character name is set as is.
        if (appData.getName().length()>4){
            holder.nameView.setMaxLines(1);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);
            holder.nameView.setMaxEms(3);
        }
        holder.nameView.setText(appData.getName());
    }

    @NonNull
    @Override
    public ToolkitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the tile itself.
        View view=inflater.inflate(R.layout.item_toolkit_applist,parent,false);
        ToolkitViewHolder holder = new ToolkitViewHolder(view);
        holder.iconView = view.findViewById(R.id.iv_toolicon);
        holder.nameView = view.findViewById(R.id.tv_toolnaem);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items, so onBindViewHolder is never reached with it.
        return apps == null ? 0 : apps.size();
    }

    public static class ToolkitViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;

        public ToolkitViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
