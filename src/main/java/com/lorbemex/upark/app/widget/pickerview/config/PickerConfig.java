package com.lorbemex.upark.app.widget.pickerview.config;

/**
 * 滚轮时间选择器的设置
 */
public class PickerConfig {
}
