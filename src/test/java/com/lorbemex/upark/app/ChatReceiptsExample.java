package com.lorbemex.upark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatExtendMenuTicket;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowNofi;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowOrder;

/**
 * The chat receipts as a chat screen would host them (the README's example): a message whose
 * "content" attribute carries the receipt, the order row and the notice row drawn from it, and the
 * ticket menu that reports the chosen ticket. Prints what they show.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiptsExample {

	@Test
	public void showReceiptsAndChooseTicket() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();

		// The message: the car is in the car park, its fee waits for payment.
		JSONObject content = new JSONObject();
		content.put("licence", "沪A12345");
		content.put("time", "2025-03-01 09:00");
		content.put("money", "20.0");
		content.put("descr", "人民广场停车场 B2-018");
		content.put("status", "inCarPark");
		content.put("payStatus", 1);
		EMMessage message = new EMMessage(EMMessage.Direct.RECEIVE);
		message.setAttribute("content", content);

		EaseChatRowOrder order = new EaseChatRowOrder(host, message, 0, null);
		EaseChatRowNofi notice = new EaseChatRowNofi(host, message, 1, null);

		// The ticket menu: id, discount id, amount, minutes; the listener gets the chosen cell.
		final String[] chosen = new String[1];
		EaseChatExtendMenuTicket tickets = new EaseChatExtendMenuTicket(host);
		EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener =
				new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
					@Override
					public void onClick(int itemId, View view) {
						chosen[0] = "item " + itemId + ", discount " + view.getTag();
					}
				};
		tickets.registerMenuItem(1, 201L, 5.0, 60, listener);
		tickets.registerMenuItem(2, 204L, 8.0, 120, listener);
		tickets.registerMenuItem(3, 205L, 30.0, 0, listener);
		tickets.init();

		LinearLayout screen = new LinearLayout(host);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.addView(tickets);
		screen.addView(order);
		screen.addView(notice);
		host.setContentView(screen);
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

		View second = tickets.getChildAt(1);
		tickets.performItemClick(second, 1, tickets.getItemIdAtPosition(1));

		System.out.println("order row:   " + texts(order));
		System.out.println("notice row:  " + texts(notice));
		List<String> amounts = new ArrayList<String>();
		for (int i = 0; i < tickets.getChildCount(); i++) {
			amounts.addAll(texts(tickets.getChildAt(i)));
		}
		System.out.println("tickets:     " + amounts);
		System.out.println("chosen:      " + chosen[0]);

		assertEquals("[停车入场凭证, 待支付, 车牌号:, 沪A12345, 停车场:, 人民广场停车场 B2-018, 入场时间:, "
				+ "2025-03-01 09:00, 费用:, 20.0, 出示二维码]", texts(order).toString());
		assertEquals("[录入车牌通知, 已进入, 车牌号:, 沪A12345, 停车场:, 人民广场停车场 B2-018, 入场时间:, "
				+ "2025-03-01 09:00, 费用:, 20.0, 出示二维码]", texts(notice).toString());
		assertEquals("[5, 8, 30]", amounts.toString());
		assertEquals("item 2, discount 204", chosen[0]);
		assertTrue(second.isSelected());
	}

	/** The texts a view shows, in view order (hidden and empty ones left out). */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
