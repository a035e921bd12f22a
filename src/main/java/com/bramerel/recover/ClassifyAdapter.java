/*
 * Supplies one text row per string for a list, reusing inflated rows through a holder kept in each
 * view's tag. The row whose text equals the selected string gets the primary color and every other
 * row gets the neutral color. setSelectedItem only stores the new string, so the owner must
 * request a redraw before rows recolor.
 */
package com.bramerel.recover;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Compared with equals against each row's text, so every row with that text is highlighted and
     * a null selection highlights none.
     */
    private String selectedItem;

    public ClassifyAdapter(Context context, List<String> items, String selectedItem, float heightScale) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the row's place in the list rather than
        // its string.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {

            holder = new ViewHolder();

            view = View.inflate(context, R.layout.list_item_rank_title_content, null);

            holder.title = view.findViewById(R.id.tv_ranking_title_item);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }

        holder.title.setGravity(Gravity.CENTER);
        holder.title.setText(items.get(i));

        if (items.get(i).equals(selectedItem)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return view;
    }

    private class ViewHolder {

        TextView title;

    }

}
