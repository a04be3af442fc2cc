package com.lorbemex.upark.app.widget.pickerview.config;

import com.lorbemex.upark.app.widget.pickerview.data.Type;
import com.lorbemex.upark.app.widget.pickerview.data.WheelCalendar;

/**
 * 滚轮时间选择器的设置：显示哪些字段（mType）与初始时间
 */
public class PickerConfig {

	public Type mType = Type.ALL;
	public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
}
