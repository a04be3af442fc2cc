// Part of the Baidu location stand-in (no SDK counterpart): where this device is. The position comes
// from the system property upark.location = "lat,lng" (bd09ll), default 31.2304,121.4737, where the
// stand-in server seeds its car parks; the address from upark.address.
package com.baidu.location;

public final class StandInLocation {

	public static final String PROPERTY = "upark.location";
	public static final String DEFAULT = "31.2304,121.4737";
	public static final String ADDRESS_PROPERTY = "upark.address";
	public static final String DEFAULT_ADDRESS = "上海市黄浦区人民广场";
	/**
	 * 定位精度，米
	 */
	public static final float RADIUS = 30f;

	private StandInLocation() {
	}

	/**
	 * @return {纬度, 经度}
	 */
	public static double[] latLng() {
		String[] parts = System.getProperty(PROPERTY, DEFAULT).split(",");
		return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
	}

	public static String address() {
		return System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
	}

	/**
	 * 当前位置的一次定位结果
	 */
	public static BDLocation fix() {
		double[] latLng = latLng();
		BDLocation location = new BDLocation();
		location.setLatitude(latLng[0]);
		location.setLongitude(latLng[1]);
		location.setRadius(RADIUS);
		location.setAddrStr(address());
		return location;
	}
}
