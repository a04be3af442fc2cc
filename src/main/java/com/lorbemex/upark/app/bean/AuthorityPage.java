/*
 * Maps an action string to one of three page entries, each pairing an int value, a drawable icon,
 * an action keyword and a SimpleBackPage target. getAuthorityByAction runs the input through
 * StringUtils, sends URL-like strings to web, and otherwise returns the first entry whose action
 * keyword occurs in the string.
 */
package com.lorbemex.upark.app.bean;

import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.util.StringUtils;

public enum AuthorityPage {

	web(3, R.drawable.ico, "web", "", "", SimpleBackPage.BROWSER),
	base(2, R.drawable.ico, "base", "", "", SimpleBackPage.BASE),
	login(1, R.drawable.ico, "login", "", "", SimpleBackPage.LOGIN);
	
	private int value;
	private String name;
	private String actionDo;
	private String action;
	private int icon;
	private SimpleBackPage page;
	/**
	 * Enum constants are single shared instances, so any setter here changes that entry for the
	 * whole process, including later matching in getAuthorityByAction.
	 */
	private UmEvents uEvents;
	
	public UmEvents getuEvents() {
		return uEvents;
	}

	public void setuEvents(UmEvents uEvents) {
		this.uEvents = uEvents;
	}

	public String getActionDo() {
		return actionDo;
	}

	public void setActionDo(String actionDo) {
		this.actionDo = actionDo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	AuthorityPage(int value, int icon, String action, String actionDo, String name, SimpleBackPage page) {
		this.value = value;
		this.icon = icon;
		this.action = action;
		this.page = page;
	}
	
	AuthorityPage(int value, int icon, String action, String actionDo, String name, SimpleBackPage page, UmEvents events) {
		this.value = value;
		this.icon = icon;
		this.action = action;
		this.page = page;
		this.uEvents = events;
	}
	
	public int getValue() {
		return value;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public SimpleBackPage getPage() {
		return page;
	}

	public void setPage(SimpleBackPage page) {
		this.page = page;
	}
	
	/**
	 * Entries are tried in declaration order (web, base, login), so "x/base/login" resolves to
	 * base, not login; input with no matching prefix or keyword yields null.
	 */
	public static AuthorityPage getAuthorityByAction(String action) {
		String act = StringUtils.replaceBlank(StringUtils.toString(action));
		if (act.startsWith("http://") || act.startsWith("https://") || act.startsWith("www.")) {
			return web;
		}
		for (AuthorityPage ap : values()) {
			if (act.contains(ap.getAction())) {
				return ap;
			}
		}
		return null;
	}
	
	
}
