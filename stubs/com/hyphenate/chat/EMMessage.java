/*
 * Stand-in for the Hyphenate chat SDK's EMMessage: a message with a direction and string
 * attributes; JSON attributes are kept as their text and parsed when read.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

	public enum Direct {
		SEND, RECEIVE
	}

	private final Direct direct;
	private final Map<String, String> attributes = new HashMap<String, String>();

	public EMMessage(Direct direct) {
		this.direct = direct;
	}

	public Direct direct() {
		return direct;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, JSONObject value) {
		attributes.put(key, value.toString());
	}

	public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
		String value = attributes.get(key);
		if (value == null) {
			throw new HyphenateException("attribute " + key + " not found");
		}
		try {
			return new JSONObject(value);
		} catch (JSONException e) {
			throw new HyphenateException("attribute " + key + " is not a JSON object");
		}
	}
}
