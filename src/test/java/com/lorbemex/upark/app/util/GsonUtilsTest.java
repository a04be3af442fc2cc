/*
 * Checks GsonUtils.toBean on three bodies under Robolectric. A well-formed reply parses as OK. A
 * body whose data has the wrong shape, or one that is not JSON at all, yields a bean that is not
 * OK.
 */
package com.lorbemex.upark.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Coupon;

@RunWith(RobolectricTestRunner.class)
public class GsonUtilsTest {

	/**
	 * The anonymous subclass keeps the full generic type, so the data list is built of Coupon
	 * objects rather than of maps.
	 */
	private static final TypeToken<BaseBean<List<Coupon>>> COUPONS = new TypeToken<BaseBean<List<Coupon>>>() {
	};

	@Test
	public void goodBodyIsOkAndBadBodyFallsBackToStatusMinusOneKeepingTheMsg() {
		BaseBean<List<Coupon>> ok = GsonUtils.toBean("{\"status\":\"1\",\"msg\":\"\",\"data\":[{\"id\":3}]}".getBytes(), COUPONS);
		assertTrue(ok.OK());
		assertEquals(3, ok.getData().get(0).getId());

		// Status is "1" here, but data is a string where a list is expected. The bean is still not
		// OK, yet the msg text is carried into it.
		BaseBean<List<Coupon>> wrongShape = GsonUtils.toBean("{\"status\":\"1\",\"msg\":\"系统繁忙\",\"data\":\"x\"}".getBytes(), COUPONS);
		assertFalse(wrongShape.OK());
		assertEquals("系统繁忙", wrongShape.getMsg());

		// No field of this body can be read, so the bean has an empty msg.
		BaseBean<List<Coupon>> notJson = GsonUtils.toBean("<html>502</html>".getBytes(), COUPONS);
		assertFalse(notJson.OK());
		assertEquals("", notJson.getMsg());
	}
}
