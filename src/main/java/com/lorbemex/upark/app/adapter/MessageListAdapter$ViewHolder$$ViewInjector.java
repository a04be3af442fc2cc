/*
 * Binds a message row's time TextView, status ImageView and message TextView by id, and clears
 * them on reset.
 */
package com.lorbemex.upark.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class MessageListAdapter$ViewHolder$$ViewInjector {
    /**
     * Runs when the holder constructor calls ButterKnife.inject; a missing id fails with the
     * quoted field name in the message, and a view of another type fails at its cast.
     */
    public static void inject(ButterKnife.Finder finder, final MessageListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_tv_msg_time, "field 'time'");
        target.time = (TextView) view;
        view = finder.findRequiredView(source, R.id.list_item_iv_msg_status, "field 'status'");
        target.status = (ImageView) view;
        view = finder.findRequiredView(source, R.id.list_item_tv_msg, "field 'msg'");
        target.msg = (TextView) view;
    }

    /**
     * Nulls all three fields.
     */
    public static void reset(MessageListAdapter.ViewHolder target) {
        target.time = null;
        target.status = null;
        target.msg = null;
    }
}
