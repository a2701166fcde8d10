/*
 * Shows VIP cards from TccModel.VipCardPurchaseConfig entries as a single-choice list. Each bind
 * writes the days, the paid price, the price per day and, when discounted, the badge. It then
 * shows the pressed or unpressed background. A tap moves chooseIndex to that row and rebinds every
 * row so that the pressed look follows the choice.
 */
package com.elderex.p6cloudgame.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.model.TccModel;
import com.illusion.light.EffectUtil;

import java.util.LinkedList;

import lombok.NonNull;

/**
 * VIP card purchase options. chooseIndex holds the selected option, first by default.
 */
public class PurchaseVipAdapter extends RecyclerView.Adapter<PurchaseVipAdapter.ViewHolder> {
    private LinkedList<TccModel.VipCardPurchaseConfig> dataList;

    public int chooseIndex = 0;

    public PurchaseVipAdapter(LinkedList<TccModel.VipCardPurchaseConfig> data) {
        this.dataList = data;
    }

    @Override
    public PurchaseVipAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the list's layout params;
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vip_purchase, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A VIP card: its days, the price paid (in fen), the price a day and, for a discount (the
     * percent of the origin price paid, 1-99), its badge. The chosen card shows pressed; a tap
     * chooses it.
     */
    @Override
    public void onBindViewHolder(PurchaseVipAdapter.ViewHolder holder, int position) {
        TccModel.VipCardPurchaseConfig config = dataList.get(position);
        Context context = holder.itemView.getContext();
        holder.vipDay.setText(context.getString(R.string.text_vip_day_format, config.days));
        // price is in fen, so 2500 becomes 25.0.
        holder.discountedPrice.setText(context.getString(R.string.text_price_format, config.price / 100f));
        // The price per day divides the yuan price by the days. Math.max(1, days) keeps a zero or
        // negative day count from dividing by zero. For example, 3000 fen over 30 days shows 1.0,
        // and the same price with 0 days shows 30.0.
        holder.pricePerDay.setText(context.getString(R.string.text_price_per_day_format,
                config.price / 100f / Math.max(1, config.days)));
        boolean discounted = config.discount > 0 && config.discount < 100;
        // Both views are set on every bind because recycled holders may keep the previous row's
        // visibility.
        holder.discountBg.setVisibility(discounted ? View.VISIBLE : View.GONE);
        holder.discountNum.setVisibility(discounted ? View.VISIBLE : View.GONE);
        if (discounted) {
            // The badge text is the percent divided by ten, so 75 shows 7.5.
            holder.discountNum.setText(context.getString(R.string.text_discount_format, config.discount / 10f));
        }
        boolean chosen = position == chooseIndex;
        holder.bgUp.setVisibility(chosen ? View.GONE : View.VISIBLE);
        holder.bgDown.setVisibility(chosen ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time so the current position is used even if rows moved after binding.
            // NO_POSITION (-1) leaves no card chosen.
            chooseIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(45);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView discountBg;
        public ImageView bgUp;
        public ImageView bgDown;

        public TextView discountNum;
        public TextView discountedPrice;
        public TextView pricePerDay;
        public TextView vipDay;

        public ViewHolder(@NonNull View view) {
            super(view);
            discountNum = view.findViewById(R.id.id_text_discount_text);
            discountBg = view.findViewById(R.id.id_discount_bg);
            // The VIP layout uses the same view ids as the coin layout: the days go into
            // id_text_coin_number and the price per day into id_text_origin_price.
            vipDay = view.findViewById(R.id.id_text_coin_number);
            discountedPrice = view.findViewById(R.id.id_text_discounted_price);
            pricePerDay = view.findViewById(R.id.id_text_origin_price);
            bgUp = view.findViewById(R.id.id_purchase_bg_up);
            bgDown = view.findViewById(R.id.id_purchase_bg_down);
        }
    }
}
