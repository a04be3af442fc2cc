/*
 * Checks BlueToothDataUtil.createValue for two kinds of lock id. An id starting with "MC" gets a
 * 19-byte frame: an AES block holding the id's hex MAC and the current time, then a
 * three-character command that depends on the boolean. Any other id gets the fixed userDown or
 * userUp frame.
 */
package com.lorbemex.upark.app.tool.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class BlueToothDataUtilTest {

	@Test
	public void mcLockFrameCarriesEncryptedMacTimeAndCommand() {
		// Epoch seconds are read before the call, so the time written into the frame has a lower
		// bound.
		long before = System.currentTimeMillis() / 1000;
		byte[] up = BlueToothDataUtil.createValue(true, "MCA1B2C3D4E5F6");
		byte[] down = BlueToothDataUtil.createValue(false, "MCA1B2C3D4E5F6");

		// The frame is a 16-byte encrypted block followed by 3 ASCII command bytes.
		assertEquals(19, up.length);
		byte[] plain = AESAndC02.decryptAES(Arrays.copyOf(up, 16));
		assertArrayEquals(BlueToothDataUtil.hexString2Bytes("A1B2C3D4E5F6"), Arrays.copyOf(plain, 6));
		// Bytes 6 to 9 of the decrypted block are read little-endian. The top byte is widened to
		// long so that a value of 2^31 or more stays positive.
		long time = (plain[6] & 0xff) | (plain[7] & 0xff) << 8 | (plain[8] & 0xff) << 16 | (long) (plain[9] & 0xff) << 24;
		// This allows up to two seconds between reading the clock and building the frame.
		assertTrue(time >= before && time <= before + 2);
		assertEquals("200", new String(up, 16, 3));
		assertEquals("100", new String(down, 16, 3));
	}

	@Test
	public void otherLocksGetTheThreeByteUserFrames() {
		assertArrayEquals(BlueToothDataUtil.userDown, BlueToothDataUtil.createValue(true, "LK0003"));
		assertArrayEquals(BlueToothDataUtil.userUp, BlueToothDataUtil.createValue(false, "LK0003"));
	}
}
