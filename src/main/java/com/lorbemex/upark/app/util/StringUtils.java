package com.lorbemex.upark.app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */
public class StringUtils {

	/**
	 * Because \s* can match empty text, replaceAll removes every run of whitespace, not only
	 * single tabs or line breaks.
	 */
	private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");
	/**
	 * Matches whole numbers or decimals with digits on both sides of the point, such as 2, 15 or
	 * 3.5; signs are not included.
	 */
	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

	/**
	 * null、空串或只含空白字符时返回true
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/**
	 * null返回空串，其余返回toString()
	 */
	public static String toString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * 去掉空格、制表符和换行
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return BLANK.matcher(str).replaceAll("");
	}

	public static int toInt(String str, int defValue) {
		try {
			// Trimming accepts padded input such as " 42 "; null, empty or non-numeric text falls
			// through to defValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * 转换失败返回0
	 */
	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		}
		return toInt(obj.toString(), 0);
	}

	/**
	 * 转换失败返回0
	 */
	public static long toLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 转换失败返回0
	 */
	public static double toDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 金额保留两位小数，如 12.5 显示为 12.50
	 */
	public static String toMoney(double money) {
		// The pattern rounds to two places in the default HALF_EVEN mode, so 1.125 shows as 1.12,
		// using the default locale's separator.
		return new DecimalFormat("0.00").format(money);
	}

	/**
	 * 车牌拆成前缀(省份简称+城市字母)和其余部分，不足两位返回null
	 */
	public static String[] getCnoArray(String cno) {
		if (cno == null || cno.length() < 2) {
			return null;
		}
		// The first two characters form the prefix; for a seven-character plate the second part
		// holds the other five.
		return new String[] { cno.substring(0, 2), cno.substring(2) };
	}

	/**
	 * 按格式输出毫秒时间
	 */
	public static String getDataTime(String format, long millis) {
		return getDataTime(format, new Date(millis));
	}

	/**
	 * 按格式输出时间
	 */
	public static String getDataTime(String format, Date date) {
		// A new SimpleDateFormat is built on each call, with the default locale and time zone.
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 按格式解析时间，解析失败返回null
	 */
	public static Date getDate(String format, String date) {
		try {
			return new SimpleDateFormat(format).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 文字中的数字标成指定颜色，如 "已停2小时15分钟" 中的 2 和 15
	 */
	public static SpannableString toSbs(String text, int color) {
		return toSbs(text, color, 0);
	}

	/**
	 * 文字中的数字标成指定颜色，size大于0时数字字号为size(dp)
	 */
	public static SpannableString toSbs(String text, int color, int size) {
		// toString turns null text into an empty string, which gets no spans.
		SpannableString sbs = new SpannableString(toString(text));
		Matcher m = NUMBER.matcher(sbs);
		while (m.find()) {
			sbs.setSpan(new ForegroundColorSpan(color), m.start(), m.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (size > 0) {
				// The true flag makes size mean dip rather than pixels.
				sbs.setSpan(new AbsoluteSizeSpan(size, true), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sbs;
	}
}
