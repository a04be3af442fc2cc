package com.lorbemex.upark.app.bean;

/**
 * 用户列表实体类
 */
public class UserInfoList extends BaseList<UserInfo> {

}
