/*
 * Binds a String list item to an inflated add-new-account row in a multitype RecyclerView adapter.
 * The binder creates each holder through createAddViewHolder, which wires the row's button to the
 * listener given to the constructor. Binding goes through bindAddViewHolder, which does nothing
 * here. A click on the button reports the clicked view and the holder's adapter position to that
 * listener.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;

import me.drakeet.multitype.ItemViewBinder;

public class AddAccountViewBinder extends ItemViewBinder<String, RecyclerView.ViewHolder> {
    private OnItemClickListener2 itemClickListener;

    private Activity activity;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return createAddViewHolder(inflater, viewGroup);
    }

    public AddAccountViewBinder(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public AddAccountViewBinder(OnItemClickListener2 itemClickListener, Activity activity) {
        this.itemClickListener = itemClickListener;
        this.activity = activity;
    }
    protected AddAccountViewHolder createAddViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_add_new_account, viewGroup, false);
        return new AddAccountViewHolder(view, itemClickListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull String s) {
        // The cast holds because createAddViewHolder is declared to return AddAccountViewHolder,
        // and any override must keep that type.
        bindAddViewHolder((AddAccountViewHolder) viewHolder, s);
    }

    /**
     * Empty hook for subclasses: the row shows only its static layout, so the String item is not
     * read.
     */
    protected void bindAddViewHolder(@NonNull AddAccountViewHolder viewHolder, @NonNull String s) {
    }

    public static class AddAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout addButton;
        OnItemClickListener2 clickListener;

        AddAccountViewHolder(@NonNull View itemView, OnItemClickListener2 listener) {
            super(itemView);
            addButton = itemView.findViewById(R.id.btn_add_new);
            clickListener = listener;
            // The holder is itself the click listener, so it reads the position when the click
            // happens rather than when the row is bound.
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
