// Stand-in for the Baidu map SDK's MyLocationData: the position shown by the my-location layer.
package com.baidu.mapapi.map;

public final class MyLocationData {

	MyLocationData(double latitude, double longitude, float accuracy, float direction) {
	}

	public static final class Builder {
		private double latitude;
		private double longitude;
		private float accuracy;
		private float direction;

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy) {
			this.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			this.direction = direction;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude, accuracy, direction);
		}
	}
}
