/*
 * Turns JSON text or bytes into beans, and beans back into JSON, with a Gson built fresh on every
 * call. When parsing throws, the toBean methods read the msg field from the raw text with
 * org.json. They then parse a substitute object whose status is -1 and whose msg is that text, so
 * callers get an error-shaped bean instead of an exception. The Gson from create reads dates as
 * yyyy-MM-dd HH:mm and keeps TreeMap<String, Object> values as raw JsonElement objects.
 */
package com.lorbemex.upark.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

	private static final String TAG = GsonUtils.class.getSimpleName();

	/**
	 * Json 转换成 Object
	 */
	public static <T> T toBean(String json, Class<T> clazz) {
		// Every incoming payload is logged under this class's simple name, which TLog does only
		// while its DEBUG flag is on.
		TLog.log(TAG, json);
		T object = null;
		Gson gson = create();
		try {
			object = gson.fromJson(json, clazz);
		} catch (Exception e) {
			System.out.println("解析json发生异常：\n");
			e.printStackTrace();
			String msg = "";
			// If the text is not a JSON object at all, msg keeps its initial value; optString
			// gives an empty string when the key is missing.
			try {
				JSONObject jo = new JSONObject(json);
				msg = jo.optString("msg");
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			// JSONObject.quote escapes msg and wraps it in quotes, so a msg of bad "token" yields
			// {"msg":"bad \"token\"","status":"-1"}.
			String str = "{\"msg\":" + JSONObject.quote(msg) + ",\"status\":\"-1\"}";
			// Gson skips fields the target class lacks, so the substitute parses into any bean.
			object = gson.fromJson(str, clazz);
		}

		return object;
	}

	/**
	 * Json 转换成 Object
	 */
	public static <T> T toBean(byte[] Json, Class<T> clazz) {
		if(Json == null){
			return null;
		}
		// The bytes are decoded with the platform default charset.
		String json = new String(Json);
		return toBean(json, clazz);
	}

	/**
	 * Json 转换成 Object
	 */
	public static <T> T toBean(String json, TypeToken<T> t) {
		// Same fallback as the Class overload, but the TypeToken keeps generic types such as list
		// element types intact.
		TLog.log(TAG, json);
		T object = null;
		Gson gson = create();
		try {
			object = gson.fromJson(json, t.getType());
		} catch (Exception e) {
			System.out.println("解析json发生异常：\n");
			e.printStackTrace();
			String msg = "";
			try {
				JSONObject jo = new JSONObject(json);
				msg = jo.optString("msg");
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			String str = "{\"msg\":" + JSONObject.quote(msg) + ",\"status\":\"-1\"}";
			object = gson.fromJson(str, t.getType());
		}

		return object;
	}

	/**
	 * Json 转换失败时返回异常数据
	 */
	private static <T> T errBean(String json, TypeToken<T> t) {
		// Builds the same status -1 bean as the fallbacks, with an empty msg and without reading
		// json.
		T object = null;
		Gson gson = create();
		String str = "{\"msg\":\"" + "" + "\",\"status\":\"-1\"}";
		object = gson.fromJson(str, t.getType());

		return object;
	}

	/**
	 * Json 转换成 Object
	 */
	public static <T> T toBean(byte[] json, TypeToken<T> t) {
		// The bytes are decoded with the platform default charset before the TypeToken overload
		// parses them.
		return toBean(new String(json), t);
	}

	private static Gson create() {

		GsonBuilder gb = new GsonBuilder();
		// Date fields must look like yyyy-MM-dd HH:mm, without seconds, to parse, and they are
		// written in that form too.
		gb.setDateFormat("yyyy-MM-dd HH:mm");

		// TreeMap 按字段保存原始的 JsonElement，不做进一步转换
		gb.registerTypeAdapter(new TypeToken<TreeMap<String, Object>>() {
		}.getType(), new JsonDeserializer<TreeMap<String, Object>>() {

			@Override
			public TreeMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
				TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
				// Non-object input throws here, and the toBean catch blocks turn that into the
				// status -1 fallback.
				JsonObject jsonObject = json.getAsJsonObject();
				Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
				for (Map.Entry<String, JsonElement> entry : entrySet) {
					// Values stay JsonElement, so nested objects are not turned into maps and
					// numbers are not turned into doubles; keys come out in sorted order.
					treeMap.put(entry.getKey(), entry.getValue());
				}
				return treeMap;
			}
		});
		return gb.create();
	}
	
	public static class UtilDateSerializer implements JsonSerializer<Date> {
		@Override
		public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
			// A Date is written as its epoch milliseconds, as a JSON number.
			return new JsonPrimitive(src.getTime());
		}
	}

	public static class UtilDateDeserializer implements JsonDeserializer<Date> {
		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			// Reads the primitive as epoch milliseconds, the form UtilDateSerializer writes.
			return new Date(json.getAsJsonPrimitive().getAsLong());
		}
	}
	
	public static void main(String[] args) {

	}

	/**
	 * 接收对象转成josn格式
	 */
	public static String toJson(Object src) {
		// Null input gives null rather than the JSON text null.
		if (src == null) { return null; }
		return create().toJson(src);
	}
}
