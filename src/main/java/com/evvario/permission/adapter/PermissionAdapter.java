/*
 * Binds a list of PermissionInfo entries to RecyclerView rows, one row per entry, each showing a
 * group label and an explanation. The label comes from PermissionUtils by the entry's name. The
 * explanation is the entry's own remarks or, when those are empty, the group rationale string, and
 * the row hides it when both are empty.
 */
package com.evvario.permission.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvario.permission.R;
import com.evvario.permission.bean.PermissionInfo;
import com.evvario.permission.util.PermissionUtils;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PermissionInfo> items;
    /**
     * Captured from the parent in onCreateViewHolder and read in onBindViewHolder, which works
     * because a row is always created before it is bound.
     */
    private Context context;

    public PermissionAdapter(List<PermissionInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return items==null?0: items.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context=parent.getContext();
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_root_permission, null);
        ViewHolder holder = new ViewHolder(contentView);
        // Row views are looked up once here and cached on the holder, so binding does no lookups.
        holder.nameView=contentView.findViewById(R.id.tvName);
        holder.remarksView=contentView.findViewById(R.id.tvRemarks);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PermissionInfo permissionInfo=items.get(position);
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.nameView.setText(PermissionUtils.getGroupLabel(permissionInfo.name));
        String remarks;
        // Own remarks win; e.g. a CAMERA entry with empty remarks shows the camera rationale
        // resource instead.
        if(TextUtils.isEmpty(permissionInfo.remarks)){
            remarks=PermissionUtils.getGroupRationale(context,permissionInfo.name);
        }else{
            remarks=permissionInfo.remarks;
        }
        // An unknown permission with no remarks gets an empty rationale, so the line is hidden;
        // VISIBLE is set again because a recycled row may have been hidden before.
        if(TextUtils.isEmpty(remarks)){
            viewHolder.remarksView.setVisibility(View.GONE);
        }else{
            viewHolder.remarksView.setVisibility(View.VISIBLE);
            viewHolder.remarksView.setText(remarks);
        }
    }


    private class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public TextView remarksView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
