/*
 * Maps each app page to a numeric key, a title string resource id and the fragment class that
 * shows it, so a page can be chosen by its key. getPageByValue turns a stored int back into a
 * constant by scanning the constants in declaration order. One fragment class can serve several
 * pages: BrowserFragment does so for HELP, AGREEMENT, ABOUT and BROWSER, which are told apart by
 * key and title. Keys run from 40 down to 1 with 9 unused, so a lookup of 9 finds nothing.
 */
package com.lorbemex.upark.app.bean;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.base.BaseFragment;
import com.lorbemex.upark.app.fragment.BSMapExtendDetailFragment;
import com.lorbemex.upark.app.fragment.BindBankCardFragment;
import com.lorbemex.upark.app.fragment.BrowserFragment;
import com.lorbemex.upark.app.fragment.CouponListFragment;
import com.lorbemex.upark.app.fragment.CreateInviceFragment;
import com.lorbemex.upark.app.fragment.FindFragment;
import com.lorbemex.upark.app.fragment.FragmentDevelop;
import com.lorbemex.upark.app.fragment.GetVcodeFragment;
import com.lorbemex.upark.app.fragment.JoinFragment;
import com.lorbemex.upark.app.fragment.LeaseFragment;
import com.lorbemex.upark.app.fragment.LoginFragment;
import com.lorbemex.upark.app.fragment.LoginFragmentNext;
import com.lorbemex.upark.app.fragment.MessageListFragment;
import com.lorbemex.upark.app.fragment.MoreFragment;
import com.lorbemex.upark.app.fragment.OperatorLockFragment;
import com.lorbemex.upark.app.fragment.OrderDetailFragment;
import com.lorbemex.upark.app.fragment.OrderViewPagerFragment;
import com.lorbemex.upark.app.fragment.ParkCardCashFragment;
import com.lorbemex.upark.app.fragment.ParkCardFragment;
import com.lorbemex.upark.app.fragment.ParkCardRechargeFragment;
import com.lorbemex.upark.app.fragment.ParkSpaceListSearchFragment;
import com.lorbemex.upark.app.fragment.RecomendFragment;
import com.lorbemex.upark.app.fragment.RegisterFragment;
import com.lorbemex.upark.app.fragment.RegisterValidateCodeFragment;
import com.lorbemex.upark.app.fragment.SelectBankFragment;
import com.lorbemex.upark.app.fragment.SelectBankNameFragment;
import com.lorbemex.upark.app.fragment.SetPwdFragment;
import com.lorbemex.upark.app.fragment.ShareFragment;
import com.lorbemex.upark.app.fragment.ShareIngFragment;
import com.lorbemex.upark.app.fragment.ShareIngParkListFragment;
import com.lorbemex.upark.app.fragment.ShareIngParkUpListFragment;
import com.lorbemex.upark.app.fragment.SystemSettingFragment;
import com.lorbemex.upark.app.fragment.UserCenterFragment;
import com.lorbemex.upark.app.fragment.UserManagerListFragment;
import com.lorbemex.upark.app.fragment.UserModifyFragment;

/**
 * 
 * fragment页面枚举
 * 
 */
public enum SimpleBackPage {
	/**
	 * Keys must stay unique. getPageByValue returns the first constant in this order whose key
	 * matches, so a duplicate key would hide the later constant.
	 */
	ORDER_DETAIL(40, R.string.order_detail_title, OrderDetailFragment.class),
	USER_MODIFY(39, R.string.user_modify_title, UserModifyFragment.class),
	DEVELOP(38, R.string.develop_title, FragmentDevelop.class),
	MESSAGE_LIST(37, R.string.msg_list_title, MessageListFragment.class),
	SHAREING_UP_LIST(36, R.string.share_up_title,
			ShareIngParkUpListFragment.class),
	OPERATOR_LOCK(35, R.string.operator_lock_title, OperatorLockFragment.class),
	SHARE_SELECT(34, R.string.share_select_title,
			ShareIngParkListFragment.class),
	SHAREING(33, R.string.share_ing_title, ShareIngFragment.class),
	RECOMEND(32, R.string.recomend_title, RecomendFragment.class),
	LEASE(31, R.string.lease_title, LeaseFragment.class),
	JOIN(30, R.string.join_title, JoinFragment.class),
	SHARE(29, R.string.find_share_title, ShareFragment.class),
	FIND(28, R.string.find_title, FindFragment.class),
	INVOICE(27, R.string.create_invoice_title, CreateInviceFragment.class),
	HELP(26, R.string.more_help, BrowserFragment.class),
	AGREEMENT(25, R.string.more_agreement, BrowserFragment.class),
	ABOUT(24, R.string.more_about, BrowserFragment.class),
	MORE(23, R.string.title_more, MoreFragment.class),
	VALIDATE_CODE(22, R.string.title_val_code,
			RegisterValidateCodeFragment.class),
	BSMAP_DETAIL(21, R.string.bsmap_detail_title,
			BSMapExtendDetailFragment.class),
	PARK_SEARCH(20, R.string.search_park_title,
			ParkSpaceListSearchFragment.class),
	COUPON_LIST(19, R.string.coupon_list_title, CouponListFragment.class),
	ORDER_VIEWPAGER(18, R.string.order_title, OrderViewPagerFragment.class),
	REGISTER(17, R.string.register_title, RegisterFragment.class),
	SELECT_BANK_NAME(16, R.string.select_bank_name_title,
			SelectBankNameFragment.class),
	SELECT_BANK(15, R.string.select_bank_title, SelectBankFragment.class),
	BIND_BANK_CARD(14, R.string.bind_bankcard_title,
			BindBankCardFragment.class),
	PARK_CARD_RECHARGE(13, R.string.park_card_recharge_title,
			ParkCardRechargeFragment.class),
	PARK_CARD_CASH(12, R.string.park_card_cash_title,
			ParkCardCashFragment.class),
	PARK_CARD(11, R.string.park_card_title, ParkCardFragment.class),
	USER_CENTER(10, R.string.user_center_title, UserCenterFragment.class),
	USER_MANAGER(8, R.string.user_mgr_list_title, UserManagerListFragment.class),
	SYS_SETTING(7, R.string.system_setting_title,
			SystemSettingFragment.class),
	SET_PWD(6, R.string.forget_pwd_next_title, SetPwdFragment.class),
	GET_VCODE(5, R.string.forget_pwd_title, GetVcodeFragment.class),
	LOGIN(4, R.string.login_title, LoginFragment.class),
	/**
	 * This shares its title with LOGIN, so only the key and the fragment class tell the two apart.
	 */
	LOGIN_NEXT(3, R.string.login_title, LoginFragmentNext.class),
	BROWSER(2, R.string.app_name, BrowserFragment.class),
	/**
	 * BASE uses the app name as its title and the base fragment class itself.
	 */
	BASE(1, R.string.app_name, BaseFragment.class);

	/**
	 * This is the numeric key used by getPageByValue. It is not ordinal(), which follows
	 * declaration order: ORDER_DETAIL has ordinal 0 but key 40.
	 */
	private int value;
	/**
	 * This is an Android string resource id from R.string, not the text itself.
	 */
	private int title;
	private Class<?> clz;

	/**
	 * Each constant calls this once, when the enum class is initialised.
	 */
	private SimpleBackPage(int value, int title, Class<?> clz) {
		this.value = value;
		this.title = title;
		this.clz = clz;
	}

	public int getTitle() {
		return title;
	}

	/**
	 * Enum constants exist once per class loader, so a change here is seen by every part of the
	 * app that reads this page.
	 */
	public void setTitle(int title) {
		this.title = title;
	}

	public Class<?> getClz() {
		return clz;
	}

	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Changing a key also changes what getPageByValue finds. For example, after HELP is set to 50,
	 * a lookup of 26 returns null and a lookup of 50 returns HELP.
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * 根据键值获取枚举类，无匹配时返回null
	 */
	public static SimpleBackPage getPageByValue(int val) {
		// This is a linear scan over values(), which returns a new array on each call. Example: a
		// lookup of 26 passes the first 14 of the 39 constants and returns HELP.
		for (SimpleBackPage pages : values()) {
			if (pages.getValue() == val)
				return pages;
		}
		// This is reached when no key matches, such as 0, 9 or any negative number, so callers
		// must handle null.
		return null;
	}

}
