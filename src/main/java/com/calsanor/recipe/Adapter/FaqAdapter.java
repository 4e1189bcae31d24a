/*
 * Lists question and answer pairs from a list of Faq objects, one row each. Rows are inflated in
 * onCreateViewHolder, and ViewHolder finds the two text views. onBindViewHolder copies the Faq at
 * that position into them. The row count is the list size, so an empty list shows no rows.
 */
package com.calsanor.recipe.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsanor.recipe.Model.Faq;
import com.calsanor.recipe.R;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor keeps this reference rather than a copy. Later changes to the list show on
     * screen only after the RecyclerView is told to refresh.
     */
    ArrayList<Faq> listFaq;

    public FaqAdapter(ArrayList<Faq> listFaq) {
        this.listFaq = listFaq;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_faq_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Faq faq = listFaq.get(position);
        holder.tvQuestion.setText(faq.getQuestion());
        holder.tvAnswer.setText(faq.getAnswer());
    }

    @Override
    public int getItemCount() {
        return listFaq.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAnswer, tvQuestion;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.tvAnswer = itemView.findViewById(R.id.tv_faq_row_item_answer);
            this.tvQuestion = itemView.findViewById(R.id.tv_faq_row_item_question);
        }
    }
}
