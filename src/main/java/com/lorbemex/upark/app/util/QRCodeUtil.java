/*
 * Encodes text as a QR bit matrix with ZXing and paints it into a black-and-white ARGB bitmap. It
 * can then stamp a logo in the centre and save the result as PNG. Any exception in these steps is
 * printed and makes the result null, even when the bitmap was already drawn.
 */
package com.lorbemex.upark.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

	/**
	 * 把content画成二维码图片。logo不为null时画在中间(边长为图片的1/5)；
	 * filePath不为null时另存为PNG文件。失败返回null
	 */
	public static Bitmap createQRImage(String content, int widthPix, int heightPix,
			Bitmap logo, String filePath) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 带logo时用最高容错，被遮住的中间部分仍能识别
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A margin of 1 keeps a quiet zone one module wide around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content,
					BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			// The size is read from the matrix because the writer can return a larger matrix than
			// requested when the code needs more modules.
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Pixels are stored row by row at index y*w+x.
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			if (logo != null) {
				bitmap = addLogo(bitmap, logo);
			}
			if (filePath != null) {
				FileOutputStream out = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		int w = src.getWidth();
		int h = src.getHeight();
		// The logo fills a centred square a fifth of the shorter side: a 500x500 code gets a
		// 100-pixel logo from 200 to 300, stretched to that square whatever its own aspect.
		float size = Math.min(w, h) / 5f;
		RectF dst = new RectF((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
		// Drawing goes onto a mutable copy, so src is left unchanged.
		Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()), dst, null);
		return bitmap;
	}
}
