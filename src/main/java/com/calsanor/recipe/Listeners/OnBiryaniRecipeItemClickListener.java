/*
 * Callback that receives a tapped recipe's description, title, row holder and image resource from
 * BiryaniRecipeAdapter.
 */
package com.calsanor.recipe.Listeners;

import com.calsanor.recipe.Adapter.BiryaniRecipeAdapter;

public interface OnBiryaniRecipeItemClickListener {
    void onBiryaniRecipeClicked(String biryaniRecipeDesc, String biryaniRecipeTitle, BiryaniRecipeAdapter.ViewHolder holder, int biryaniRecipeImage);
}
