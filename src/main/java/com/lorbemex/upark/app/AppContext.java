/*
 * Application singleton that the static helpers here reach through instance, which is set in
 * onCreate. The logged-in user and the favourite car parks are stored as Gson JSON in one
 * preferences file. String properties such as the session cookie and the app id live in a second
 * file. logoutApp links these to ApiHttpClient by clearing both the stored cookie and the client's
 * Cookie header. The Toast helpers use the application context, so they need no activity.
 */
package com.lorbemex.upark.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.api.ApiHttpClient;
import com.lorbemex.upark.app.bean.ParkSpace;
import com.lorbemex.upark.app.bean.User;
import com.lorbemex.upark.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 全局应用程序类：保存登录用户、配置属性与收藏车场，并提供 Toast
 */
public class AppContext extends Application {

	private static final String PREF_USER = "upark_user";
	private static final String PREF_CONFIG = "upark_config";
	private static final String KEY_LOGIN_USER = "login_user";
	private static final String KEY_FAV_PARK = "fav_park_space";
	private static final String KEY_APP_UNIQUEID = "APP_UNIQUEID";

	private static AppContext instance;
	/**
	 * 保存用户与收藏用的 Gson（不经 GsonUtils，免得把保存的密码写进日志）
	 */
	private static final Gson GSON = new Gson();

	/**
	 * 聊天昵称，登录时取用户姓名
	 */
	public static String currentUserNick = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because getConfig, getInstance and the Toast helpers are static and read this
		// field, so they only work once onCreate has run.
		instance = this;
		User user = getLoginUser();
		if (user != null) {
			// currentUserNick lives only in memory, so each launch restores it from the saved
			// user.
			currentUserNick = StringUtils.toString(user.getName());
		}
	}

	public static AppContext getInstance() {
		return instance;
	}

	private SharedPreferences getUserPreferences() {
		return getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
	}

	private static SharedPreferences getConfig() {
		return instance.getSharedPreferences(PREF_CONFIG, Context.MODE_PRIVATE);
	}

	/* ---------------- 登录用户 ---------------- */

	/**
	 * 保存登录用户（含密码），下次启动仍为登录状态
	 */
	public void saveUserInfo(User user) {
		getUserPreferences().edit()
				.putString(KEY_LOGIN_USER, GSON.toJson(user)).commit();
		currentUserNick = StringUtils.toString(user.getName());
	}

	/**
	 * 当前登录用户，未登录时为 null
	 */
	public User getLoginUser() {
		String json = getUserPreferences().getString(KEY_LOGIN_USER, null);
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		// A new object is parsed on every call, so changes to the returned User are lost unless
		// saveUserInfo stores it again.
		return GSON.fromJson(json, User.class);
	}

	public boolean isLogin() {
		User user = getLoginUser();
		// After logoutApp the stored record still holds the phone and picture, so getLoginUser can
		// be non-null while logged out; login is therefore judged by a positive id.
		return user != null && user.getId() > 0;
	}

	public long getLoginUid() {
		User user = getLoginUser();
		return user == null ? 0 : user.getId();
	}

	public long getGroupId() {
		User user = getLoginUser();
		return user == null ? 0 : user.getGid();
	}

	/**
	 * 清除登录状态与会话 cookie；手机号与头像留下，供快速登录（LoginFragmentNext）显示
	 */
	public void logoutApp() {
		User user = getLoginUser();
		// The slim record put on the same editor replaces the removed full one, so after commit
		// only the phone and picture remain under KEY_LOGIN_USER.
		SharedPreferences.Editor editor = getUserPreferences().edit().remove(KEY_LOGIN_USER);
		if (user != null) {
			User known = new User();
			known.setPhone(user.getPhone());
			known.setSelf_pic(user.getSelf_pic());
			editor.putString(KEY_LOGIN_USER, GSON.toJson(known));
		}
		editor.commit();
		// The cookie is cleared in two places. The property is cleared so a newly built client
		// loads none. The live client's header is set empty so later requests carry an empty
		// Cookie.
		setProperty("cookie", "");
		ApiHttpClient.setCookie("");
		currentUserNick = "";
	}

	/**
	 * 退出登录：关闭所有页面；exit 为 false 时回到启动页（登录、注册）
	 */
	public void logout(Activity activity, boolean exit) {
		logoutApp();
		if (!exit) {
			// startActivity returns at once and AppStart is created only after this method ends,
			// so finishAllActivity below does not close the start page.
			activity.startActivity(new Intent(activity, AppStart.class));
		}
		AppManager.getAppManager().finishAllActivity();
		activity.finish();
	}

	/* ---------------- 配置属性 ---------------- */

	public void setProperty(String key, String value) {
		getConfig().edit().putString(key, value).commit();
	}

	public String getProperty(String key) {
		return getConfig().getString(key, null);
	}

	public static boolean get(String key, boolean defValue) {
		return getConfig().getBoolean(key, defValue);
	}

	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// The method never returns null: when the package lookup fails, an empty PackageInfo with
		// default fields comes back.
		if (info == null) {
			info = new PackageInfo();
		}
		return info;
	}

	/**
	 * 应用的唯一标识，首次取用时生成并保存
	 */
	public String getAppId() {
		String uniqueID = getProperty(KEY_APP_UNIQUEID);
		// The id is generated on the first call and kept in the config preferences, so later
		// launches return the same id until the app's data is cleared.
		if (StringUtils.isEmpty(uniqueID)) {
			uniqueID = UUID.randomUUID().toString();
			setProperty(KEY_APP_UNIQUEID, uniqueID);
		}
		return uniqueID;
	}

	/* ---------------- 收藏车场 ---------------- */

	/**
	 * 收藏的车场，没有时为空列表；每次返回新的列表
	 */
	public List<ParkSpace> getFavParkSpace() {
		String json = getUserPreferences().getString(KEY_FAV_PARK, null);
		List<ParkSpace> list = null;
		if (!StringUtils.isEmpty(json)) {
			list = GSON.fromJson(json, new TypeToken<List<ParkSpace>>() {
			}.getType());
		}
		// Gson returns null for the JSON text null, so an empty list is returned instead; the list
		// is rebuilt on every call, so callers may change it.
		return list == null ? new ArrayList<ParkSpace>() : list;
	}

	/**
	 * 收藏或取消收藏（按 id）：已收藏的取消，未收藏的加入；ps 的 saved 随之改变
	 */
	public boolean saveFavParkSpace(ParkSpace ps) {
		List<ParkSpace> list = getFavParkSpace();
		ParkSpace found = null;
		for (ParkSpace fps : list) {
			// Matching is by id only, so a different ParkSpace object with the same id counts as
			// already saved.
			if (fps.getId() == ps.getId()) {
				found = fps;
				break;
			}
		}
		if (found != null) {
			list.remove(found);
			ps.setSaved(false);
		} else {
			// saved is set before the add, so the stored copy reads saved=true when loaded back.
			// Example: with stored ids [3, 5], ps id 5 is removed and set to saved=false, while ps
			// id 7 is appended with saved=true.
			ps.setSaved(true);
			list.add(ps);
		}
		return getUserPreferences().edit()
				.putString(KEY_FAV_PARK, GSON.toJson(list)).commit();
	}

	/* ---------------- Toast ---------------- */

	public static void showToast(int message) {
		showToast(instance.getString(message));
	}

	public static void showToast(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(int message) {
		showToastShort(instance.getString(message));
	}

	public static void showToastShort(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 带图标的 Toast
	 *
	 * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
	 * @param icon     图标，0 为无
	 * @param gravity  显示位置
	 */
	public static void showToastCustom(String message, int duration, int icon, int gravity) {
		View view = LayoutInflater.from(instance).inflate(R.layout.view_toast, null);
		((TextView) view.findViewById(R.id.toast_tv_msg)).setText(message);
		ImageView iv = (ImageView) view.findViewById(R.id.toast_iv_icon);
		// A zero icon hides the image view, so only the message shows.
		if (icon != 0) {
			iv.setImageResource(icon);
		} else {
			iv.setVisibility(View.GONE);
		}
		Toast toast = new Toast(instance);
		toast.setView(view);
		toast.setDuration(duration);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}
