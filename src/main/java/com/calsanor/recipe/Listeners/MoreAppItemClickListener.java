/*
 * Callback that receives the MoreApp behind a tapped row in MoreAppAdapter.
 */
package com.calsanor.recipe.Listeners;

import com.calsanor.recipe.Model.MoreApp;

public interface MoreAppItemClickListener {
    void onMoreAppItemClicked(MoreApp app);
}
