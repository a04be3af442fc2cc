/*
 * Shows discount tickets as a grid of selectable cells, one per registered item, and reports a tap
 * to that item's listener. Callers add ChatMenuItemModel entries with the registerMenuItem
 * overloads, then call the no-argument init() to attach an ItemAdapter backed by that same list.
 * The adapter renders each entry as a ChatMenuItem that shows the amount as a whole number over a
 * background picked by amount band, and tags the cell with its discountId. onItemClick keeps at
 * most one cell selected, using itemView to remember the last one.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenuTicket extends GridView implements AdapterView.OnItemClickListener {
    private final String TAG = EaseChatExtendMenuTicket.class.getSimpleName();
    protected Context context;
    /**
     * Shared by the registerMenuItem overloads, which append, and the ItemAdapter, which reads it,
     * so its order is the grid order.
     */
    private List<ChatMenuItemModel> itemModels = new ArrayList<ChatMenuItemModel>();

    /**
     * Last tapped cell, kept so its selected state can be cleared on the next tap.
     */
    private View itemView;

    public EaseChatExtendMenuTicket(Context context) {
        super(context);
        init(context, null);
    }

    public EaseChatExtendMenuTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EaseChatExtendMenuTicket(Context context, AttributeSet attrs, int defStyle) {
        // Delegates to the two-argument constructor, so setup runs through the same init path.
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // With null attrs, as from the one-argument constructor, no attribute is found and the
        // column count falls back to the default of 3.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseChatExtendMenu);
        int numColumns = ta.getInt(R.styleable.EaseChatExtendMenu_numColumns, 3);
        // The TypedArray is recycled once the column count has been read, since nothing else is
        // taken from it.
        ta.recycle();
        setNumColumns(numColumns);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER);
        setOnItemClickListener(this);
    }
    
    /**
     * Must run after items are registered, because it is what attaches the adapter; until then the
     * grid has no adapter and shows no cells.
     */
    public void init() {
        Log.d(TAG, "itemModels size " + itemModels.size());
        ItemAdapter adapter = new ItemAdapter(context, itemModels);
        setAdapter(adapter);
    }
    
    public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.name = name;
        item.image = drawableRes;
        item.id = itemId;
        item.clickListener = listener;
        itemModels.add(item);
    }

    /**
     * Ticket entries leave name and image unset and carry the discount id, amount and duration
     * instead.
     */
    public void registerMenuItem(int id, long discountId,double money,int minute,EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.id = id;
        item.discountId = discountId;
        item.money = money;
        item.minute = minute;
        item.clickListener = listener;
        itemModels.add(item);
    }
    
    /**
     * Resolves the string resource through the context stored by the private init, then registers
     * as with a plain name.
     */
    public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        registerMenuItem(context.getString(nameRes), drawableRes, itemId, listener);
    }
    
    private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {
        
        private Context context;
        
        public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
            // The resource id passed here is not used to build cells, because getView below
            // creates its own views and never calls the superclass version.
            super(context, 1, objects);
            this.context = context;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused when the grid passes one back, so only a missing view is built new.
            if(convertView == null) {
                convertView = new ChatMenuItem(context);
            }
            ChatMenuItem menuItem = (ChatMenuItem) convertView;
            menuItem.setMoney(getItem(position).money);
            menuItem.setBg(getItem(position).money);

            // The discountId is boxed into the tag so code holding only the view can tell which
            // ticket it shows.
            convertView.setTag(getItem(position).discountId);
            return convertView;
        }
        
    }

    // Picks the "yuanN" ticket background drawable matching the amount
    private int getDrawableResource(double money){
        // Bands are lower-inclusive, e.g. 12.5 falls in [10, 15) and gives 10, anything under 10
        // gives 5, and 35 or more gives 35.
        int i;
        if (money < 10) {
            i = 5;
        } else if (money >= 10 && money < 15) {
            i = 10;
        } else if (money >= 15 && money < 20) {
            i = 15;
        } else if (money >= 20 && money < 30) {
            i = 20;
        } else if (money >= 30 && money < 35) {
            i = 30;
        } else if (money >= 35) {
            i = 35;
        } else {
            i = 5;
        }
        try {
            // Reads the static int resource field named "yuan" plus the band, e.g. yuan10, by
            // reflection.
            return R.drawable.class.getDeclaredField("yuan" + i).getInt(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only when the reflective lookup fails, so the cell still gets the lowest-band
        // background.
        return R.drawable.yuan5;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the previous cell before marking the new one leaves at most one cell selected.
        if (itemView != null) {
            itemView.setSelected(false);
        }
        itemView = view;
        itemView.setSelected(true);

        // The model comes from the adapter at the tapped position, so it matches what
        // registerMenuItem appended.
        ChatMenuItemModel item = (ChatMenuItemModel) getItemAtPosition(position);
        if(item.clickListener != null) {
            item.clickListener.onClick(item.id, view);
            // The model is marked selected only when it has a listener, and it is never cleared
            // here.
            item.selected = true;
        }
    }

    class ChatMenuItemModel {
        String name;
        int image;
        int id;
        boolean selected;
        EaseChatExtendMenu.EaseChatExtendMenuItemClickListener clickListener;
        double money;
        int minute;
        long discountId;
    }

    /**
     * Inner, not static, so setBg can call the enclosing grid's getDrawableResource.
     */
    class ChatMenuItem extends LinearLayout {
        private TextView tvMoney;
        private TextView tvTime;
        private ViewGroup ticket_container;

        public ChatMenuItem(Context context, AttributeSet attrs,
                            int defStyle) {
            this(context, attrs);
        }

        public ChatMenuItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        public ChatMenuItem(Context context) {
            super(context);
            init(context, null);
        }

        private void init(Context context, AttributeSet attrs) {
            inflate(context, R.layout.ease_chat_menu_item_ticket, this);
            tvMoney = (TextView) findViewById(R.id.tv_ticket_money);
            tvTime = (TextView) findViewById(R.id.tv_ticket_time);
            ticket_container = (ViewGroup) findViewById(R.id.ticket_container);
        }

        public void setBg(double money){
            ticket_container.setBackgroundResource(getDrawableResource(money));
        }

        public void setMinute(int minute){
            StringBuffer buf = new StringBuffer();
            // Whole hours come first, then leftover minutes, e.g. 90 gives "1" with the hour
            // suffix and "30" with the minute suffix, and 0 leaves the text empty.
            if (minute/60 > 0) {
                buf.append(minute/60).append("小时");
            }
            if (minute%60 != 0) {
                buf.append(minute%60).append("分");
            }
            tvTime.setText(buf.toString());

        }
        public void setMoney(double money){
            // The cast drops the fraction, so 12.9 shows as "12".
            tvMoney.setText(String.valueOf((int)money));
        }

    }
}
