package com.elderex.p6cloudgame.component;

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
 * Coin purchase options. Rows are bound natively; chooseIndex holds the selected option, first by
 * default.
 */
public class PurchaseCoinAdapter extends RecyclerView.Adapter<PurchaseCoinAdapter.ViewHolder> {
    /**
     * Held by reference; getItemCount follows it, so changes need a notify call.
     */
    private LinkedList<TccModel.CoinPurchaseConfig> dataList;

    public int chooseIndex = 0;
    public PurchaseCoinAdapter(LinkedList<TccModel.CoinPurchaseConfig> data) {
        this.dataList = data;
    }

    @Override
    public PurchaseCoinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the XML layout params and lets RecyclerView
        // attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_coin_purchase, parent,false);
        PurchaseCoinAdapter.ViewHolder holder = new PurchaseCoinAdapter.ViewHolder(view);
        return holder;
    }

    // Implemented in the native library registered by the static initializer
    @Override
    public native void onBindViewHolder(PurchaseCoinAdapter.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static {
        // Runs once when the class loads, so it completes before any instance binds a row.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(44);
    }

    /**
     * Views are looked up once per holder so binding needs no findViewById.
     */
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
