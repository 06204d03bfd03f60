/*
 * Shows menu entries as cards in a RecyclerView. Each AppMenuModel supplies an icon resource, a
 * title and an ad flag, and onBindViewHolder copies them into the views cached by MyViewHolder.
 * The adapter reads the list passed to its constructor directly, so later changes to that list
 * appear only after a notify call.
 */
package com.calvenex.excelreader.uiexcel.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenex.excelreader.R;
import com.calvenex.excelreader.uiexcel.main.model.AppMenuModel;

import java.util.List;

public class AppMenuAdapter extends RecyclerView.Adapter<AppMenuAdapter.MyViewHolder> {
    List<AppMenuModel> dataList;
    Context context;

    public AppMenuAdapter(List<AppMenuModel> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public AppMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_home, parent, false);
      return  new AppMenuAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AppMenuAdapter.MyViewHolder holder, final int position) {
        AppMenuModel data = dataList.get(position);
        holder.icon.setImageResource(data.getIcon());
        holder.title.setText(data.getTitle());
        // Both branches are needed because holders are recycled and keep their last visibility;
        // GONE also frees the label's space.
        if(data.isAd()) {
            holder.adText.setVisibility(View.VISIBLE);
        } else {
            holder.adText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per inflated item, so binding avoids repeated findViewById
     * calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        View constview;
        TextView adText, title;
        CardView allFiles;

        public MyViewHolder(View itemView) {
            super(itemView);
             icon = itemView.findViewById(R.id.ivicon);
             title = itemView.findViewById(R.id.ivtitle);
             allFiles = itemView.findViewById(R.id.allfiles);
             adText = itemView.findViewById(R.id.adtext);
             constview = itemView.findViewById(R.id.sms);
        }
    }
}
