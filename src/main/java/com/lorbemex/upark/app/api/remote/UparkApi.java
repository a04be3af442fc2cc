/*
 * Wraps each server endpoint in a static method that packs its arguments into a RequestParams form
 * and hands it, with the caller's AsyncHttpResponseHandler, to ApiHttpClient.post under a fixed
 * path. No method keeps state or reads a response, so results reach the caller only through the
 * handler. Many optional numeric arguments use -1, and optional strings use null, to mean "leave
 * this field out", so the server sees a missing key rather than the sentinel. Several methods
 * rename arguments on the wire, so the Java parameter name is not always the form key.
 */
package com.lorbemex.upark.app.api.remote;

import com.lorbemex.upark.app.api.ApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class UparkApi {
	public static void parkShareRelation(long id, String lockSign, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// lockSign travels under the key lockNo, the same key parkShareCreate uses for the lock
		// code.
		params.put("lockNo", lockSign);
		ApiHttpClient.post("/park/share/relation", params, handler);
	}

	public static void parkShareStatus(long id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpClient.post("/park/share/status", params, handler);
	}

	public static void parkShareOperator(long id, int operator, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("operator", operator);
		ApiHttpClient.post("/park/share/operator", params, handler);
	}

	public static void checkUpdate(String curVersion, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("appVersion", curVersion);
        // The type field is fixed at 4 for every update check; the caller supplies only the
        // current version string.
        params.put("type", 4);
		ApiHttpClient.post("/app/version", params, handler);
	}
	
	/**
	 * Shared by the public uploadLog overload: app is always "1", the type argument goes in report
	 * and the log text in msg.
	 */
	private static void uploadLog(String log, String type, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("app", "1");
        params.put("report", type);
        params.put("msg", log);
        ApiHttpClient.post("action/api/user_report_to_admin", params, handler);
	}
	
	/**
	 * All eight fields are added with no sentinel or null checks, unlike payInfo or groupSearch.
	 */
	public static void invoiceCreate(long tid, int type, double money, String title,
			String content, String fromName, String fromPhone, String fromAddr, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("tid", tid);
		params.put("type", type);
		params.put("money", money);
		params.put("title", title);
		params.put("content", content);
		params.put("fromName", fromName);
		params.put("fromPhone", fromPhone);
		params.put("fromAddr", fromAddr);
		ApiHttpClient.post("/ticket/create", params, handler);
	}
	
	public static void uploadImg(long id, String base64_code, String type, String app_type,
			String device_code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// The image arrives already Base64-encoded; app_type is sent as model and device_code as
		// serverCode.
		params.put("base64", base64_code);
		params.put("type", type);
		params.put("model", app_type);
		params.put("serverCode", device_code);
		ApiHttpClient.post("/upload", params, handler);
	}
	
	public static void ticketMax(long id, int type, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("type", type);
		ApiHttpClient.post("/ticket/max", params, handler);
	}

	public static void uploadLog(String error, AsyncHttpResponseHandler handler) {
		// Fixes the report type to "1"; being private, the other overload is reached only through
		// this call.
		uploadLog(error, "1", handler);
	}
    
	public static void login(String phone, String password,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		ApiHttpClient.post("/login/do", params, handler);
	}
	/**
	 * isRegister is forwarded unchanged; register() builds the identical request to the same path.
	 */
	public static void sendValidatorCode(String phone,int isRegister, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("isRegister", isRegister);
		ApiHttpClient.post("/login/sendValidatorCode", params, handler);
	}
	public static void validatorCode(String phone,String code, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("code", code);
		ApiHttpClient.post("/login/validatorCode", params, handler);
	}
	public static void setPassword(String phone, String password,String appType,int isRegister,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("appType", appType);
		params.put("isRegister", isRegister);
		ApiHttpClient.post("/login/setPassword", params, handler);
	}

	public static void payInfo(int payMode, double money, int type,
			int payType, long fromId, long inId, String json, long orderId, long discountId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("payMode", payMode);
		// The amount is sent under total_fee rather than money.
		params.put("total_fee", money);
		params.put("type", type);
		params.put("payType", payType);
		params.put("fromId", fromId);
		params.put("inId", inId);
		// A null json is left out instead of being added to the form.
		if(json != null){
			params.put("json", json);
		}
		// An orderId or discountId of -1 is left out of the request.
		if (orderId != -1) {
			params.put("orderId", orderId);
		}
		if (discountId != -1) {
			params.put("discountId", discountId);
		}
		ApiHttpClient.post("/pay/payInfo", params, handler);
	}

	public static void userSearch(long gid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("gid", gid);
		ApiHttpClient.post("/group/search/user", params, handler);		
	}

	/**
	 * Latitude goes out as x and longitude as y; an exact -1 in either, a -1 uid or a null address
	 * drops that key, e.g. latitude -1 with longitude 113.2 sends only y.
	 */
	public static void groupSearch(double latitude, double longitude, long uid,
			String address, int orderBy, int serviceType, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		if(latitude != -1) {
			params.put("x", latitude);
		}
		if(longitude != -1) {
			params.put("y", longitude);
		}
		if(uid != -1) {
			params.put("uid", uid);
		}
		if(address != null) {
			// The address text is sent under the key name.
			params.put("name", address);
		}
		params.put("serviceType", serviceType);
		// orderBy travels as filter; serviceType and filter are always sent.
		params.put("filter", orderBy);
		ApiHttpClient.post("/group/search", params, handler);
	}

	public static void userSidebar(long uid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The uid argument is sent under id.
		params.put("id", uid);
		ApiHttpClient.post("/user/sidebar", params, handler);
	}

	public static void blankCashSearch(long id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		ApiHttpClient.post("/blankCash/search/blank", params, handler);
	}
	public static void blankCashBlank(long id, 
			String blankName,String carNo, String blank,
			String name, String IDNo, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// id is turned into a String before put, e.g. 42 becomes "42", and the key here is uid,
		// not id.
		params.put("uid", id+"");
		params.put("blankName", blankName);
		params.put("carNo", carNo);
		params.put("blank", blank);
		params.put("name", name);
		// IDNo is sent with a lowercase key, idNo.
		params.put("idNo", IDNo);
		ApiHttpClient.post("/blankCash/blank", params, handler);
	}
	public static void blankCashBlankList(long id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);		
		ApiHttpClient.post("/blankCash/blank/list", params, handler);
	}
	public static void merchantDiscountSearch(long uid, int index, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", uid);
		// The index argument is sent as the status filter.
		params.put("status", index);
		ApiHttpClient.post("/merchant/discount/search", params, handler);
	}

	/**
	 * uid is always sent; status, type, page and row are each dropped when -1, so passing -1 for
	 * all four posts uid alone.
	 */
	public static void parkOrderSearch(long uid, int status, int type, int page, int row, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		if (status != -1) {
			params.put("status", status);
		}
		if (type != -1) {
			params.put("type", type);
		}
		if (page != -1) {
			params.put("page", page);
		}
		if (row != -1) {
			params.put("row", row);
		}
		ApiHttpClient.post("/parkOrder/search", params, handler);		
	}

	public static void parkShareIncome(long id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The id argument goes out under uid.
		params.put("uid", id);		
		ApiHttpClient.post("/park/share/income", params, handler);
	}

	public static void parkOrderCancel(long id, int reason, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);		
		// A -1 reason means no reason key in the request.
		if (reason != -1) {
			params.put("reason", reason);
		}
		ApiHttpClient.post("/parkOrder/cancel", params, handler);
	}

	public static void parkOrderCreate(long uid, long gid,
			long pid, int type, long start_time, long end_time, int version,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("gid", gid);
		// pid is optional: -1 leaves it out, while gid, type, version and both times are always
		// sent.
		if(pid != -1){
			params.put("pid", pid);
		}
		params.put("type", type);
		params.put("version", version);
		params.put("start_time", start_time);
		params.put("end_time", end_time);
		ApiHttpClient.post("/parkOrder/create", params, handler);
	}

	public static void register(String phone, int isRegister,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("isRegister", isRegister);
		// Posts the same path and the same two fields as sendValidatorCode, so the two calls build
		// identical requests.
		ApiHttpClient.post("/login/sendValidatorCode", params, handler);
	}

	public static void groupSearchDetail(long gid, int serviceType, long startDay, long endDay,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", gid);
		params.put("serviceType", serviceType);
		// Unlike the -1 checks elsewhere, any day value of 0 or below is omitted, e.g. startDay 0
		// with endDay 1700 sends only endTime.
		if(startDay > 0){
			params.put("startTime", startDay);
		}
		if(endDay > 0){
			params.put("endTime", endDay);
		}		
		ApiHttpClient.post("/group/searchDetail", params, handler);
	}

	/**
	 * The handler comes before the two times in the argument list; both times are always sent,
	 * under start_time and end_time.
	 */
	public static void groupSearchDetailTime(long gid,
			AsyncHttpResponseHandler handler, long startTimeDay, long endTimeDay) {
		RequestParams params = new RequestParams();
		params.put("id", gid);
		params.put("start_time", startTimeDay);
		params.put("end_time", endTimeDay);
		ApiHttpClient.post("/group/appointment", params, handler);
	}

	public static void merchantDiscountCurOrder(long uid, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// uid is sent under id.
		params.put("id", uid);
		ApiHttpClient.post("/merchant/discount/curOrder", params, handler);		
	}
	public static void blankCashCash(long id, double money,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("money", money);
		ApiHttpClient.post("/blankCash/cash", params, handler);
	}
	public static void userInfo(long id, String phone, String carNo, String userName, String mileage,
			String engine, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("phone", phone);
		// carNo and userName map to car_no and name; mileage and engine are passed as strings.
		params.put("car_no", carNo);
		params.put("name", userName);
		params.put("mileage", mileage);
		params.put("engine", engine);
		ApiHttpClient.post("/user/info", params, handler);
	}

	public static void parkShareCreate(long gid, long uid, long paramType,
			String lock_code, String descr, String name, String idNo, 
			String pic_self, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("gid", gid);
		params.put("uid", uid);
		// paramType is a long here and goes out as type; lock_code becomes lockNo and pic_self
		// becomes self_pic.
		params.put("type", paramType);
		params.put("lockNo", lock_code);
		params.put("descr", descr);
		
		params.put("name", name);

		params.put("idNo", idNo);
		
		params.put("self_pic", pic_self);
		ApiHttpClient.post("/park/share/create", params, handler);
	}

	public static void parkShareShareCount(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// No fields are added, so the request carries an empty form.
		ApiHttpClient.post("/park/share/shareCount", params, handler);
	}

	public static void parkShareUser(long pId,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", pId);
		ApiHttpClient.post("/park/share/user", params, handler);
	}

	public static void parkShareRecommend(long id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// id is sent under uid.
		params.put("uid", id);
		ApiHttpClient.post("/park/share/recommend", params, handler);
	}

	public static void rentPrice(long id, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// id is sent under gid.
		params.put("gid", id);
		ApiHttpClient.post("/rent/price", params, handler);
	}

	public static void rentCreate(long uid, long gid, int type,
			String station, long end_time, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("gid", gid);
		params.put("type", type);
		params.put("station", station);
		params.put("end_time", end_time);
		ApiHttpClient.post("/rent/create", params, handler);
	}

	public static void parkShareList(long gid, long uid, String status, int share_time,
			 int paramType, int paramStart, int paramLimit, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Without braces this if guards only the next put; gid is dropped on -1 while uid is
		// always sent.
		if(gid != -1)
		params.put("gid", gid);
		params.put("uid", uid);
		// type is omitted for both 0 and -1, so type 0 never reaches the server from here, whereas
		// parkShareListOrder would send it.
		if(paramType != 0 && paramType != -1){
			params.put("type", paramType);
		}
		if(status != null){
			params.put("status", status);
		}
		if(share_time != -1){
			params.put("shareTime", share_time);
		}
		
		// page and row have no -1 check, so a -1 passed here reaches the server as is.
		params.put("page", paramStart);
		params.put("row", paramLimit);
		ApiHttpClient.post("/park/share/list", params, handler);
	}

	public static void parkShareListOrder(long gid, long id, String status, int share_time,
			int paramType, int paramStart, int paramLimit, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		if(gid != -1){
			params.put("gid", gid);
		}
		params.put("uid", id);
		// Only -1 drops type here; a 0 is sent.
		if(paramType != -1){
			params.put("type", paramType);
		}
		if(status != null){
			params.put("status", status);
		}
		if(share_time != -1){
			params.put("shareTime", share_time);
		}
		
		params.put("page", paramStart);
		params.put("row", paramLimit);
		ApiHttpClient.post("/park/share/listOrder", params, handler);
	}

	public static void messageSearch(long id, int paramStart, int paramLimit,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// paramStart and paramLimit are sent as page and row.
		params.put("page", paramStart);
		params.put("row", paramLimit);
		ApiHttpClient.post("/message/search", params, handler);
	}
	public static void messageStatus(long id, final int status,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("status", status);
		ApiHttpClient.post("/message/status", params, handler);
	}
	public static void parkShareTime(long id, int try_type,
			String start_time, String time, int parkStationVersion, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// try_type travels as status, and the time argument becomes end_time; each null time
		// string is skipped.
		params.put("status", try_type);
		if(start_time != null) {
			params.put("start_time", start_time);
		}
		if(time != null) {
			params.put("end_time", time);
		}
		// The version is always sent, with no sentinel check.
		params.put("version", parkStationVersion);
		ApiHttpClient.post("/park/share/time", params, handler);
	}
}
