/*
 * Lets the user pick a day (today or one of the next two) plus a start and an end time, and
 * reports the range as two epoch-millisecond values. The constructor inflates and binds the
 * pickers, registers this dialog as their change listener and fills them, with both times at the
 * current hour and minute and the date at today. Picker changes are tracked in index fields. On
 * confirm, two Calendars are built from the chosen day and the picker values, and the range is
 * rejected if the end comes before the start or the start before the current minute. Cancel closes
 * the dialog; confirm closes it only when both checks pass or no listener is set.
 */
package com.lorbemex.upark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.bean.Rule;

import java.util.Calendar;

import net.simonvt.numberpicker.view.NumberPicker;

public class SelectTimeDialog extends Dialog implements View.OnClickListener,
		NumberPicker.OnValueChangeListener {

	private OnDateSetListener mListener;
	/**
	 * Number of selectable days counted from today; it sizes cls and ymds, so it must stay
	 * declared above them because field initializers run top to bottom.
	 */
	private int dayInterval = 3;
	@InjectView(R.id.np_start_hour)
	NumberPicker mNpStartHour;
	@InjectView(R.id.np_start_minute)
	NumberPicker mNpStartMinute;
	@InjectView(R.id.np_end_hour)
	NumberPicker mNpEndHour;
	@InjectView(R.id.np_end_minute)
	NumberPicker mNpEndMinute;
	@InjectView(R.id.np_date)
	NumberPicker mNpDate;
	private int dateIndex;
	private int startHourIndex;
	private int startMinuteIndex;
	private int endHourIndex;
	private int endMinuteIndex;
	private int curYear = Calendar.getInstance().get(Calendar.YEAR);

	public OnDateSetListener getmListener() {
		return mListener;
	}

	public void setmListener(OnDateSetListener mListener) {
		this.mListener = mListener;
	}

	public SelectTimeDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public SelectTimeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public SelectTimeDialog(Context context) {
		this(context, R.style.numberpicker_dialog);
	}

	public SelectTimeDialog(Context context, Rule rule) {
		this(context);
	}

	/**
	 * These arrays are created by field initializers, which run after the Dialog super constructor
	 * returns but before init, so they exist when initYearMonthDay fills them.
	 */
	Calendar[] cls = new Calendar[dayInterval];
	String[] ymds = new String[dayInterval];

	private void initYearMonthDay() {
		Calendar cl = Calendar.getInstance();
		int i = 0;
		// Each pass copies the running day into a fresh Calendar, which keeps the current time of
		// day, and labels it with the zero-based month plus one. For example, opened on December
		// 31, the first label is 12-31 and the next two carry the new year in front, such as
		// year-1-1.
		do {
			Calendar calendar = Calendar.getInstance();
			int year = cl.get(Calendar.YEAR);
			int month = cl.get(Calendar.MONTH);
			int day = cl.get(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			cls[i] = calendar;
			// 跨年的日期带上年份
			ymds[i] = (calendar.get(Calendar.YEAR) > curYear ? year + "-"
					+ (month + 1) + "-" + day : (month + 1) + "-" + day);
			cl.add(Calendar.DAY_OF_MONTH, 1);
		} while (++i < dayInterval);
		ymds[0] = "今天";
		// The range 0..2 must match dayInterval, since the picker value indexes cls and ymds.
		mNpDate.setMaxValue(2);
		mNpDate.setMinValue(0);
		mNpDate.setDisplayedValues(ymds);
		mNpDate.setValue(0);
	}

	private void initListener() {
		mNpStartHour.setOnValueChangedListener(this);
		mNpStartMinute.setOnValueChangedListener(this);
		mNpEndHour.setOnValueChangedListener(this);
		mNpEndMinute.setOnValueChangedListener(this);
		mNpDate.setOnValueChangedListener(this);

		mNpStartHour.setFocusable(true);
		mNpStartHour.setFocusableInTouchMode(true);
		mNpStartMinute.setFocusable(true);
		mNpStartMinute.setFocusableInTouchMode(true);
		mNpEndHour.setFocusable(true);
		mNpEndHour.setFocusableInTouchMode(true);
		mNpEndMinute.setFocusable(true);
		mNpEndMinute.setFocusableInTouchMode(true);
		mNpDate.setFocusable(true);
		mNpDate.setFocusableInTouchMode(true);

	}

	/**
	 * Start and end both begin at the current hour and minute, so an untouched confirm passes the
	 * end-before-start check. The picker ranges 0 to 23 and 0 to 59 match Calendar's HOUR_OF_DAY
	 * and MINUTE, so a picker value is used directly as the field value.
	 */
	private void initHourMinute() {
		Calendar cl = Calendar.getInstance();
		startHourIndex = cl.get(Calendar.HOUR_OF_DAY);
		startMinuteIndex = cl.get(Calendar.MINUTE);
		endHourIndex = startHourIndex;
		endMinuteIndex = startMinuteIndex;
		mNpStartHour.setMaxValue(23);
		mNpStartHour.setMinValue(0);
		mNpStartHour.setValue(startHourIndex);
		mNpStartMinute.setMaxValue(59);
		mNpStartMinute.setMinValue(0);
		mNpStartMinute.setValue(startMinuteIndex);
		mNpEndHour.setMaxValue(23);
		mNpEndHour.setMinValue(0);
		mNpEndHour.setValue(endHourIndex);
		mNpEndMinute.setMaxValue(59);
		mNpEndMinute.setMinValue(0);
		mNpEndMinute.setValue(endMinuteIndex);
	}

	private void initData() {
		initListener();
		initHourMinute();
		initYearMonthDay();
	}

	private void init(Context context) {
		setCancelable(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_select_time, null);
		setContentView(contentView);
		ButterKnife.inject(this);
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		android.view.WindowManager.LayoutParams p = getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		getWindow().setAttributes(p); // 设置生效
	}

	@OnClick({ R.id.tv_sure, R.id.tv_cancel })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm is not dismissed here because sure() keeps the dialog open after a failed check;
		// any other id, the cancel text, closes it.
		case R.id.tv_sure:
			sure();
			break;
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Takes the hour and minute straight from the pickers and only the day from dateIndex. For
	 * example, with today chosen and times 9:30 to 11:00, the start is today at 9:30:00.000, while
	 * the end keeps the current seconds because only the start zeroes them.
	 */
	private void sure() {
		if (mListener != null) {
			int year = cls[dateIndex].get(Calendar.YEAR);
			int month = cls[dateIndex].get(Calendar.MONTH);
			int day = cls[dateIndex].get(Calendar.DAY_OF_MONTH);
			Calendar startCalendar = Calendar.getInstance();
			startCalendar.set(Calendar.YEAR, year);
			startCalendar.set(Calendar.MONTH, month);
			startCalendar.set(Calendar.DAY_OF_MONTH, day);
			startCalendar.set(Calendar.HOUR_OF_DAY, mNpStartHour.getValue());
			startCalendar.set(Calendar.MINUTE, mNpStartMinute.getValue());
			startCalendar.set(Calendar.SECOND, 0);
			startCalendar.set(Calendar.MILLISECOND, 0);
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.set(Calendar.YEAR, year);
			endCalendar.set(Calendar.MONTH, month);
			endCalendar.set(Calendar.DAY_OF_MONTH, day);
			endCalendar.set(Calendar.HOUR_OF_DAY, mNpEndHour.getValue());
			endCalendar.set(Calendar.MINUTE, mNpEndMinute.getValue());

			if (startCalendar.getTimeInMillis() > endCalendar
					.getTimeInMillis()) {
				AppContext.showToast("结束时间不能小于开始时间");
				return;
			}
			// A start time earlier than the current minute is rejected; a start in the current
			// minute is allowed.
			if (startCalendar.getTimeInMillis() < System.currentTimeMillis() / 60000 * 60000) {
				AppContext.showToast("开始时间段不能小于系统当前时间");
				return;
			}
			mListener.onDateSet(startCalendar.getTimeInMillis(),
					endCalendar.getTimeInMillis());
		}
		dismiss();
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal,
			EditText editText) {
		System.out.println(editText.getText().toString());
		switch (picker.getId()) {
		case R.id.np_start_hour:
			startHourIndex = newVal;
			break;
		case R.id.np_start_minute:
			startMinuteIndex = newVal;
			break;
		case R.id.np_end_hour:
			endHourIndex = newVal;
			break;
		case R.id.np_end_minute:
			endMinuteIndex = newVal;
			break;
		case R.id.np_date:
			dateIndex = newVal;
			break;
		default:
			break;
		}
	}

	/**
	 * Receives start and end as epoch milliseconds; when called from sure(), start is never after
	 * end.
	 */
	public interface OnDateSetListener {
		public void onDateSet(long startTime, long endTime);
	}
}
