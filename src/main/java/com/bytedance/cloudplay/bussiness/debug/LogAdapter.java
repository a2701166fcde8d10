/*
 * Binds log entries to list rows, inflating the item_log layout and filling its time, type and
 * data text views from each LogBean. Each row's views are cached in a ViewHolder stored as the
 * view tag, so recycled rows are rebound without new lookups.
 */
package com.bytedance.cloudplay.bussiness.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bytedance.cloudplay.bussiness.R;

import java.util.List;

public class LogAdapter extends ArrayAdapter<LogBean> {
    public Context context;
    /**
     * getView reads rows from this reference, which is the same list object passed to the
     * superclass constructor.
     */
    public List<LogBean> items;

    public LogAdapter(Context c, int resId, List<LogBean> objects) {
        super(c, resId, objects);
        this.context = c;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its three text views looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_log, parent, false);
            holder.tvData = convertView.findViewById(R.id.tv_data);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LogBean data = items.get(position);
        holder.tvTime.setText(data.getTime());
        holder.tvType.setText(data.getType());
        holder.tvData.setText(data.getData());
        return convertView;
    }

    /**
     * Holds a row's text views so that rebinding a recycled row skips findViewById.
     */
    public final class ViewHolder {
        public TextView tvData, tvTime, tvType;
    }
}
