/*
 * Shows a list of biryani recipes from three parallel arrays, with one row per index and each row
 * holding a name and an image. onCreateViewHolder inflates a row, and ViewHolder finds the row's
 * image and title views. onBindViewHolder fills those views for a position and sets a click
 * handler on the row. A tap passes that index's description, name, image resource and the holder
 * to the listener given to setRecipeItemClickListener, so the listener has to be set before the
 * first tap.
 */
package com.calsanor.recipe.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsanor.recipe.Listeners.OnBiryaniRecipeItemClickListener;
import com.calsanor.recipe.R;

public class BiryaniRecipeAdapter extends RecyclerView.Adapter<BiryaniRecipeAdapter.ViewHolder> {



    Context mContext;
    /**
     * These are parallel arrays indexed by adapter position. The name and image arrays need at
     * least as many entries as the description array, because the description array sets the row
     * count.
     */
    String[] arrBiryaniRecipesName;
    String[] arrBiryaniRecipeDesc;
    int[] arrBiryaniRecipeImages;

    OnBiryaniRecipeItemClickListener recipeItemClickListener;

    public OnBiryaniRecipeItemClickListener getRecipeItemClickListener() {
        return recipeItemClickListener;
    }

    public void setRecipeItemClickListener(OnBiryaniRecipeItemClickListener recipeItemClickListener) {
        this.recipeItemClickListener = recipeItemClickListener;
    }

    public BiryaniRecipeAdapter(String[] arrBiryaniRecipesName, String[] arrBiryaniRecipeDesc, int[] arrBiryaniRecipeImages) {
        this.arrBiryaniRecipesName = arrBiryaniRecipesName;
        this.arrBiryaniRecipeDesc = arrBiryaniRecipeDesc;
        this.arrBiryaniRecipeImages = arrBiryaniRecipeImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view  = LayoutInflater.from(mContext).inflate(R.layout.item_biryani_recipe_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvName.setText(arrBiryaniRecipesName[position]);
        holder.ivImage.setImageResource(arrBiryaniRecipeImages[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the tap reports the entry bound
                // to this holder at that moment. The holder is passed along so the listener can
                // reach the row's views.
                getRecipeItemClickListener().onBiryaniRecipeClicked(arrBiryaniRecipeDesc[position], arrBiryaniRecipesName[position], holder, arrBiryaniRecipeImages[position]);
            }
        });
    }

    @Override
    public int getItemCount() {

        // The row count comes from the description array. For example, 5 descriptions give 5 rows,
        // and those rows read indexes 0 to 4 of all three arrays.
        return arrBiryaniRecipeDesc.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage;
        public TextView tvName;


        public ViewHolder(View itemView) {
            super(itemView);
            this.ivImage = itemView.findViewById(R.id.iv_recipe_image);
            this.tvName = itemView.findViewById(R.id.tv_recipe_title);

        }
    }
}
