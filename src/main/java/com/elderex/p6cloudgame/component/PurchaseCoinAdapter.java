/*
 * Shows coin packs from TccModel.CoinPurchaseConfig entries as a single-choice list. Each bind
 * writes the coin count and the paid price. For a discounted pack it also writes the badge and the
 * origin price. It then shows the pressed or unpressed background. A tap moves chooseIndex to that
 * row and rebinds every row, so the old choice and the new one both redraw.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.TccModel;
import com.illusion.light.EffectUtil;

import java.util.LinkedList;

/**
 * Coin purchase options. chooseIndex holds the selected option, first by default.
 */
public class PurchaseCoinAdapter extends RecyclerView.Adapter<PurchaseCoinAdapter.ViewHolder> {
    private LinkedList<TccModel.CoinPurchaseConfig> dataList;

    public int chooseIndex = 0;
    public PurchaseCoinAdapter(LinkedList<TccModel.CoinPurchaseConfig> data) {
        this.dataList = data;
    }

    @Override
    public PurchaseCoinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the list without
        // attaching it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_coin_purchase, parent,false);
        return new PurchaseCoinAdapter.ViewHolder(view);
    }

    /**
     * A coin pack: coins, the price paid (in fen) and, for a discount (the percent of the origin
     * price paid, 1-99), its badge and the origin price. The chosen pack shows pressed; a tap
     * chooses it.
     */
    @Override
    public void onBindViewHolder(PurchaseCoinAdapter.ViewHolder holder, int position) {
        TccModel.CoinPurchaseConfig config = dataList.get(position);
        Context context = holder.itemView.getContext();
        holder.coinNumber.setText(context.getString(R.string.text_coin_number_format, config.coins));
        // price is in fen, so 1800 becomes 18.0 for the format.
        holder.discountedPrice.setText(context.getString(R.string.text_price_format, config.price / 100f));
        // Only 1..99 counts as a discount. A value of 0, 100 or anything else hides the badge, its
        // number and the origin price.
        boolean discounted = config.discount > 0 && config.discount < 100;
        int discountVisibility = discounted ? View.VISIBLE : View.GONE;
        // Visibility is set on every bind, not only when discounted, because a recycled holder may
        // still carry a previous row's state.
        holder.discountBg.setVisibility(discountVisibility);
        holder.discountNum.setVisibility(discountVisibility);
        holder.originPriceLayout.setVisibility(discountVisibility);
        if (discounted) {
            // The badge shows the percent divided by ten; for example, 80 becomes 8.0.
            holder.discountNum.setText(context.getString(R.string.text_discount_format, config.discount / 10f));
            // The origin price in yuan is (price / 100) / (discount / 100), which reduces to price
            // / discount: 800 fen at 80 gives 10.0. The range check above keeps discount from
            // being zero here.
            holder.originPrice.setText(context.getString(R.string.text_price_format, config.price / (float) config.discount));
        }
        boolean chosen = position == chooseIndex;
        holder.bgUp.setVisibility(chosen ? View.GONE : View.VISIBLE);
        holder.bgDown.setVisibility(chosen ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, since the row may
            // have moved since then. During a pending layout it can be NO_POSITION (-1), which
            // leaves no row chosen.
            chooseIndex = holder.getAdapterPosition();
            // A full refresh is what clears the pressed look from the previously chosen row.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(44);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView discountNum;
        public ImageView discountBg;
        public TextView coinNumber;
        public TextView discountedPrice;
        public TextView originPrice;
        public ImageView bgUp;
        public ImageView bgDown;
        public ConstraintLayout originPriceLayout;

        public ViewHolder(View view) {
            super(view);
            discountNum = view.findViewById(R.id.id_text_discount_text);
            discountBg = view.findViewById(R.id.id_discount_bg);
            coinNumber = view.findViewById(R.id.id_text_coin_number);
            discountedPrice = view.findViewById(R.id.id_text_discounted_price);
            originPrice = view.findViewById(R.id.id_text_origin_price);
            bgUp = view.findViewById(R.id.id_purchase_bg_up);
            bgDown = view.findViewById(R.id.id_purchase_bg_down);
            originPriceLayout = view.findViewById(R.id.id_origin_constraint_layout);
        }
    }
}
