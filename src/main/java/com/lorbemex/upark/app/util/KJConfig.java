/*
 * Constants for a preference file name, a wifi-only loading setting key, a version number and two
 * broadcast action names.
 */
package com.lorbemex.upark.app.util;

public final class KJConfig {

    /**
     * Preference存储文件名
     */
    public static final String SETTING_FILE = "kjframe_preference";
    /**
     * 是否只在wifi网络下加载文件
     */
    public static final String ONLY_WIFI = "only_wifi";
    /**
     * kjframe版本号
     */
    public static final double VERSION = 2.6;

    /**
     * 广播的Receiver相关
     */
    public static final String RECEIVER_ERROR = KJConfig.class.getName()
            + "org.kymjs.android.frame.error";

    /**
     * Like the error action, this is the class's fully qualified name with the suffix joined
     * directly, with no separator.
     */
    public static final String RECEIVER_NOT_NET_WARN = KJConfig.class
            .getName() + "org.kymjs.android.frame.notnet";


}
