package com.lorbemex.upark.app.bean;

/**
 * A member of a group, as /group/search/user lists them.
 */
public class UserInfo extends Entity {

	private String imgUrl;
	private String userName;
	private String roleName;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getRoleName() {
		return roleName;
	}

}
