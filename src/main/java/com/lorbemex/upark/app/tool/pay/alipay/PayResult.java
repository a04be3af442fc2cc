package com.lorbemex.upark.app.tool.pay.alipay;

/**
 * 支付宝支付结果: reads resultStatus and result out of the string that PayTask.pay answers,
 * which has the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {

	private static final String[] KEYS = {"resultStatus", "memo", "result"};

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	/**
	 * The text between "key={" and the "}" that closes it, which is the last "}" before the next
	 * ";otherKey={" (a value may itself hold braces); null when the key is absent.
	 */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		if (start > 0) {
			start++;
		}
		start += prefix.length();
		int end = raw.length();
		for (String other : KEYS) {
			int next = raw.indexOf(";" + other + "={", start);
			if (next >= 0 && next < end) {
				end = next;
			}
		}
		int close = raw.lastIndexOf('}', end - 1);
		return close < start ? raw.substring(start, end) : raw.substring(start, close);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
