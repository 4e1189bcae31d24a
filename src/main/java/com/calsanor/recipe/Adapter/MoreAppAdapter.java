/*
 * Shows a list of other apps, where each row holds the app name and an icon loaded by Glide.
 * onBindViewHolder fills a row from the MoreApp at that position. It also sends a row click to the
 * listener set through setMoreAppItemClickListener, which receives the whole MoreApp.
 * getItemViewType returns the position, so every row has its own view type.
 */
package com.calsanor.recipe.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanor.recipe.Listeners.MoreAppItemClickListener;
import com.calsanor.recipe.Model.MoreApp;
import com.calsanor.recipe.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    private Context mContext;
    ArrayList<MoreApp> listMoreApp;
    MoreAppItemClickListener moreAppItemClickListener;

    public MoreAppItemClickListener getMoreAppItemClickListener() {
        return moreAppItemClickListener;
    }

    public void setMoreAppItemClickListener(MoreAppItemClickListener moreAppItemClickListener) {
        this.moreAppItemClickListener = moreAppItemClickListener;
    }

    public MoreAppAdapter(ArrayList<MoreApp> listMoreApp) {
        this.listMoreApp = listMoreApp;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_more_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvAppTitle.setText(listMoreApp.get(position).getAppName());
        // Glide shows ic_image while the icon loads and ic_error if loading fails. It uses the
        // context saved in onCreateViewHolder, which always runs before a holder is bound.
        Glide.with(mContext).load(listMoreApp.get(position).getAppIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_image).error(R.drawable.ic_error)).into(holder.ivAppIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMoreAppItemClickListener().onMoreAppItemClicked(listMoreApp.get(position));
            }
        });

        holder.setIsRecyclable(true);
    }

    @Override
    public int getItemCount() {
        return listMoreApp.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, RecyclerView reuses a recycled holder only for the same
        // position. As a result, each position inflates its own row at least once.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAppTitle;
        ImageView ivAppIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ivAppIcon = itemView.findViewById(R.id.iv_more_app_icon);
            this.tvAppTitle = itemView.findViewById(R.id.tv_more_app_title);
        }
    }
}
