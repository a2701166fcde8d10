/*
 * Shows a list of payment methods in a RecyclerView, picking for each row one of four layouts: a
 * split-line header, an unavailable-cards divider, a one-line card row or a two-line card row. The
 * PaymentMethodInfo list is shared state. View types and row content are derived from it, and
 * clicks write its isChecked flags so that one method ends up selected. A detailMode flag is
 * computed from the whole list in the constructor and in refresh, and it decides whether rows may
 * use the two-line layout. A card-row click notifies the external listener, moves the selection,
 * rebinds all rows and logs an analytics event tagged with the combine pay type.
 */
package com.android.ttcjpaysdk.integrated.counter.dypay.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.base.service.ICJPayCombineService;
import com.android.ttcjpaysdk.base.theme.widget.CJPayCircleCheckBox;
import com.android.ttcjpaysdk.base.utils.DebouncedClickListener;
import com.android.ttcjpaysdk.base.utils.DensityUtils;
import com.android.ttcjpaysdk.base.utils.TextStrokeUtils;
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo;
import com.android.ttcjpaysdk.integrated.counter.dypay.R;
import com.android.ttcjpaysdk.integrated.counter.utils.CounterUtils;
import com.android.ttcjpaysdk.integrated.counter.utils.CounterViewHelper;
import com.android.ttcjpaysdk.integrated.counter.utils.CounterPayTypeUtils2;
import com.android.ttcjpaysdk.integrated.counter.utils.VoucherUtils;
import com.android.ttcjpaysdk.integrated.counter.CounterViewUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Uses the raw RecyclerView.Adapter type. onCreateViewHolder and onBindViewHolder delegate to
 * createMethodViewHolder and bindViewHolder, which work with BaseMethodViewHolder.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter {

    /**
     * View-type constants returned by getItemViewType and switched on in createMethodViewHolder;
     * any value not matched there falls to the two-line card layout.
     */
    private static final int TYPE_BANK_CARD_SINGLE = 0;
    private static final int TYPE_BANK_CARD_DOUBLE = 1;
    private static final int TYPE_SPLIT_LINE = 2;
    private static final int TYPE_UNAVAILABLE_SPLIT_LINE = 3;

    /**
     * Optional callback; when null, clicks still change the selection but nobody outside is told.
     */
    private OnItemClickListener2 listener;
    /**
     * The constructor stores the caller's list reference, so click handling writes isChecked on
     * the caller's own PaymentMethodInfo objects.
     */
    private List<PaymentMethodInfo> methodList;
    private Activity activity;
    /**
     * When false, every card row uses the one-line layout; recomputed by refresh.
     */
    private boolean detailMode;
    /**
     * Pixel sizes for 16dp and 10dp, used only to measure text in hasRoomForVoucher, not to style
     * any view.
     */
    private int titleTextSize;
    private int voucherTextSize;
    /**
     * Gates click handling: when false, taps on card rows do nothing even though their listeners
     * stay attached.
     */
    private boolean enabled = true;
    /**
     * The default is overwritten by the constructor; its getPayType value prefixes the method name
     * reported on clicks.
     */
    private ICJPayCombineService.CombineType combineType = ICJPayCombineService.CombineType.BalanceAndBankCard;

    public PaymentMethodAdapter(Activity activity, List<PaymentMethodInfo> methodList, ICJPayCombineService.CombineType combineType) {
        this.methodList = methodList;
        this.activity = activity;
        // Only reads the list, so it can run before the sizes are set; it iterates methodList, so
        // the list must be non-null here, unlike getItemCount, which tolerates null.
        detailMode = shouldUseDetailMode();
        titleTextSize = DensityUtils.dipToPx(activity, 16);
        voucherTextSize = DensityUtils.dipToPx(activity, 10);
        this.combineType = combineType;
    }

    /**
     * Called with the tapped position and item before the adapter changes the selection, so
     * isChecked still holds the old state during the callback.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position, PaymentMethodInfo methodInfo);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        if (methodList == null) {
            return 0;
        }
        return methodList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Split-line markers are tested first, so they never reach isSingleItem, which reads
        // voucher_info. For example, paymentType "dyStyleSplitLine" gives TYPE_SPLIT_LINE whatever
        // else the item holds.
        if (TextUtils.equals(methodList.get(position).paymentType, "dyStyleSplitLine")) {
            return TYPE_SPLIT_LINE;
        }
        if (TextUtils.equals(methodList.get(position).paymentType, "dyStyleUnavailableCardSplitLine")) {
            return TYPE_UNAVAILABLE_SPLIT_LINE;
        }
        if (isSingleItem(position)) {
            return TYPE_BANK_CARD_SINGLE;
        }
        return TYPE_BANK_CARD_DOUBLE;
    }

    @NonNull
    public BaseMethodViewHolder createMethodViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseMethodViewHolder baseMethodViewHolder;
        switch (viewType) {
            case TYPE_SPLIT_LINE:
                View splitLineView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cj_pay_item_method_dypay_split_line_layout, parent, false);
                baseMethodViewHolder = new SplitLineViewHolder(activity, splitLineView);
                break;
            case TYPE_UNAVAILABLE_SPLIT_LINE:
                View unAvaiSplitLineView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cj_pay_item_method_dypay_unavailable_card_split_line_layout, parent, false);
                baseMethodViewHolder = new UnavailableSplitLineViewHolder(unAvaiSplitLineView);
                break;
            case TYPE_BANK_CARD_SINGLE:
                View singleCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cj_pay_combine_card_list_single_item, parent, false);
                baseMethodViewHolder = new BankCardSingleViewHolder(activity, singleCardView);
                break;
            default:
                View doubleCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cj_pay_combine_card_list_double_item, parent, false);
                baseMethodViewHolder = new BankCardDoubleViewHolder(activity, doubleCardView);
                break;
        }
        return baseMethodViewHolder;
    }

    /**
     * Common base so bindViewHolder can call bind on every row without knowing its concrete type.
     */
    public abstract static class BaseMethodViewHolder extends RecyclerView.ViewHolder {
        public BaseMethodViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(PaymentMethodInfo methodInfo);
    }

    public static class BankCardSingleViewHolder extends BaseMethodViewHolder {
        public TextView titleText;
        public TextView recommendMarkText;
        public CJPayCircleCheckBox checkBox;
        public ImageView iconView;
        public ImageView maskView;

        private Context context;

        public BankCardSingleViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            titleText = itemView.findViewById(R.id.bank_card_name_tv);
            recommendMarkText = itemView.findViewById(R.id.bank_card_recommend_mark_tv);
            checkBox = itemView.findViewById(R.id.bank_card_select_checkbox);
            iconView = itemView.findViewById(R.id.bank_card_icon);
            maskView = itemView.findViewById(R.id.bank_card_icon_unable_mask);
        }

        public void bind(final PaymentMethodInfo methodInfo) {
            // The enabled state drives the icon mask, title colour, checkbox visibility, whether
            // the row view is enabled and the label style. Both branches set each of these, so a
            // recycled holder never keeps the previous item's state.
            if (CounterPayTypeUtils2.companion.isMethodEnabled(methodInfo)) {
                CounterViewHelper.companion.loadIcon(iconView, maskView, methodInfo.icon_url, true);
                titleText.setTextColor(Color.parseColor("#161823"));
                checkBox.setVisibility(View.VISIBLE);
                itemView.setEnabled(true);
                CounterViewUtils.Companion.updateLabelStyle(recommendMarkText, context, true, 5);
            } else {
                CounterViewHelper.companion.loadIcon(iconView, maskView, methodInfo.icon_url, false);
                // Same RGB as the enabled title with an alpha prefix, giving a faded title for
                // unavailable methods.
                titleText.setTextColor(Color.parseColor("#57161823"));
                checkBox.setVisibility(View.GONE);
                itemView.setEnabled(false);
                CounterViewUtils.Companion.updateLabelStyle(recommendMarkText, context, false, 5);
            }

            titleText.setText(methodInfo.title);
            TextStrokeUtils.applyDefaultTextStroke(titleText);

            // Reads voucher_info directly, so every card item must carry a non-null voucher_info.
            if (!TextUtils.isEmpty(methodInfo.voucher_info.vouchers_label)) {
                recommendMarkText.setVisibility(View.VISIBLE);
                recommendMarkText.setText(methodInfo.voucher_info.vouchers_label);
            } else {
                recommendMarkText.setVisibility(View.GONE);
            }

            // Set on every bind, because a recycled holder may still show the previous item's
            // check state.
            if (methodInfo.isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    public static class BankCardDoubleViewHolder extends BaseMethodViewHolder {
        public TextView titleText;
        public TextView subTitleText;
        public TextView recommendMarkText;
        public CJPayCircleCheckBox checkBox;
        public ImageView iconView;
        public ImageView maskView;

        private Context context;

        public BankCardDoubleViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            titleText = itemView.findViewById(R.id.bank_card_name_item2_tv);
            recommendMarkText = itemView.findViewById(R.id.bank_card_recommend_mark_item2_tv);
            subTitleText = itemView.findViewById(R.id.bank_card_sub_title_item2_tv);
            checkBox = itemView.findViewById(R.id.bank_card_select_item2_checkbox);
            iconView = itemView.findViewById(R.id.bank_card__item2_icon);
            maskView = itemView.findViewById(R.id.bank_card_icon_unable_item2_mask);
        }

        public void bind(final PaymentMethodInfo methodInfo) {
            // Same enabled and disabled handling as the one-line row, plus a subtitle line.
            if (CounterPayTypeUtils2.companion.isMethodEnabled(methodInfo)) {
                CounterViewHelper.companion.loadIcon(iconView, maskView, methodInfo.icon_url, true);
                titleText.setTextColor(Color.parseColor("#161823"));
                checkBox.setVisibility(View.VISIBLE);
                itemView.setEnabled(true);
                CounterViewUtils.Companion.updateLabelStyle(recommendMarkText, context, true, 5);
            } else {
                CounterViewHelper.companion.loadIcon(iconView, maskView, methodInfo.icon_url, false);
                titleText.setTextColor(Color.parseColor("#57161823"));
                checkBox.setVisibility(View.GONE);
                itemView.setEnabled(false);
                CounterViewUtils.Companion.updateLabelStyle(recommendMarkText, context, false, 5);
            }

            titleText.setText(methodInfo.title);
            TextStrokeUtils.applyDefaultTextStroke(titleText);

            // The subtitle wins over the voucher label, and both never show together. For example,
            // a non-empty sub_title plus a label shows only the subtitle.
            if (!TextUtils.isEmpty(methodInfo.sub_title)) {
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(methodInfo.sub_title);
                recommendMarkText.setVisibility(View.GONE);
            } else {
                subTitleText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(methodInfo.voucher_info.vouchers_label)) {
                    recommendMarkText.setVisibility(View.VISIBLE);
                    recommendMarkText.setText(methodInfo.voucher_info.vouchers_label);
                } else {
                    recommendMarkText.setVisibility(View.GONE);
                }
            }

            if (methodInfo.isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    public static class SplitLineViewHolder extends BaseMethodViewHolder {
        private TextView splitLineText;

        public SplitLineViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            splitLineText = itemView.findViewById(R.id.transparent_split_line_text);
        }

        public void bind(final PaymentMethodInfo methodInfo) {
            // Empty text leaves the TextView untouched, so it keeps the layout's default text or,
            // on a recycled holder, the previous item's text.
            if (!TextUtils.isEmpty(methodInfo.split_Line_text)) {
                splitLineText.setText(methodInfo.split_Line_text);
            }
        }
    }

    public static class UnavailableSplitLineViewHolder extends BaseMethodViewHolder {

        public UnavailableSplitLineViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Nothing to bind; the divider layout has no data-driven views.
         */
        public void bind(final PaymentMethodInfo methodInfo) {
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BaseMethodViewHolder
        // subclasses.
        bindViewHolder((BaseMethodViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMethodViewHolder(parent, viewType);
    }

    /**
     * Binds the data first, then attaches a debounced click listener to card rows only; both
     * split-line holder types return early without one.
     */
    public void bindViewHolder(final BaseMethodViewHolder holder, final int position) {
        holder.bind(methodList.get(position));
        if (holder instanceof SplitLineViewHolder || holder instanceof UnavailableSplitLineViewHolder) {
            return;
        }
        // The position is captured when the row is bound, and every click reads the list at that
        // index.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (enabled) {
                    if (listener != null) {
                        listener.onItemClick(position, methodList.get(position));
                    }
                    // Tapping the row that is already checked only notifies the listener.
                    // Otherwise all flags are cleared and this one is set, leaving exactly one
                    // checked item. Then every row rebinds and the click is reported.
                    if (!methodList.get(position).isChecked) {
                        clearCheckedState();
                        methodList.get(position).isChecked = true;
                        notifyDataSetChanged();
                        reportMethodClick(methodList.get(position), combineType.getPayType());
                    }
                }
            }
        });
    }

    public void refresh() {
        // Recomputed because view types depend on it; the full rebind then lets rows switch
        // between the one-line and two-line layouts.
        detailMode = shouldUseDetailMode();
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        // Does not rebind any row; only later taps read the flag.
        this.enabled = enabled;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener2) {
        this.listener = listener2;
    }

    private boolean isSingleItem(int position) {
        // Outside detailMode every card row is single. In detailMode, a subtitle, a voucher label
        // or enough free width each pick the two-line row. For example, on a 1080px screen a title
        // measuring 300px with an empty label (0px) leaves 780px, and 50dp is 150px at density 3.
        // Since 780 ≥ 150, hasRoomForVoucher is true and the row is double.
        if (detailMode) {
            if (!TextUtils.isEmpty(methodList.get(position).sub_title)) {
                return false;
            }
            if (!TextUtils.isEmpty(methodList.get(position).voucher_info.vouchers_label)) {
                return false;
            }
            if (hasRoomForVoucher(position)) {
                return false;
            }
        }
        return true;
    }

    // True when title and voucher label leave at least 50dp of the screen width free
    private boolean hasRoomForVoucher(int position) {
        // One Paint measures both strings, with its text size changed between the calls; an empty
        // label measures 0 width.
        Paint paint = new Paint();
        paint.setTextSize(titleTextSize);
        float titleTextWidth = paint.measureText(methodList.get(position).title);
        paint.setTextSize(voucherTextSize);
        float voucherTextWidth = paint.measureText(methodList.get(position).voucher_info.vouchers_label);
        float spaceWidth = DensityUtils.getScreenWidth(activity) - titleTextWidth - voucherTextWidth;
        float reservedWidth = DensityUtils.dipToPx(activity, 50);
        if (spaceWidth < reservedWidth) {
            return false;
        }
        return true;
    }

    private void clearCheckedState() {
        // Leaves no item checked; the click handler sets the new one immediately afterwards.
        for (int i = 0; i < methodList.size(); i++) {
            methodList.get(i).isChecked = false;
        }
    }

    public PaymentMethodInfo getCheckedMethod() {
        // Returns the first checked item, or null when none is checked, for example before any
        // click if no item arrived checked.
        for (int i = 0; i < methodList.size(); i++) {
            if (methodList.get(i).isChecked) {
                return methodList.get(i);
            }
        }
        return null;
    }

    private boolean shouldUseDetailMode() {
        // Returns true as soon as any item has a subtitle, or when at least two items with status
        // "1" carry a voucher label. For example, with labels on items 0 and 2, both status "1",
        // it returns true at item 2. A labelled item with any other status is not counted.
        int voucherNum = 0;
        for (int i = 0; i < methodList.size(); i++) {
            if (!TextUtils.isEmpty(methodList.get(i).sub_title)) {
                return true;
            }
            if ("1".equals(methodList.get(i).status) && !TextUtils.isEmpty(methodList.get(i).voucher_info.vouchers_label)) {
                voucherNum++;
                if (voucherNum > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private void reportMethodClick(PaymentMethodInfo methodInfo, String type) {
        // Builds the event payload, and adds activity_info only when methodInfo is non-null. For
        // example, pay type "P" with paymentType "Q" gives method "P_Q", while an empty
        // paymentType gives just "P".
        JSONObject jsonObject = new JSONObject();
        try {
            if (methodInfo != null) {
                jsonObject.put("activity_info", VoucherUtils.Companion.getActivityInfo(methodInfo, methodInfo.front_bank_code));
            }
            if (methodInfo != null && !TextUtils.isEmpty(methodInfo.paymentType)) {
                jsonObject.put("method", type + "_" + methodInfo.paymentType);
            } else {
                jsonObject.put("method", type);
            }
        } catch (Exception e) {
        }
        // Sent even when building the payload threw, carrying whatever keys were added before the
        // exception.
        CounterUtils.onEvent("wallet_cashier_combine_method_click", jsonObject);
    }
}
