// Stand-in for the Baidu location SDK's LocationClientOption: how often to locate. The stand-in's
// fixes always come from StandInLocation in bd09ll, so the GPS switch and coordinate type are only taken.
package com.baidu.location;

public class LocationClientOption {

	private int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * @param scanSpan 定位间隔，毫秒；小于 1000 时只定位一次
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
