// Stand-in for the camera QR scanner screen (the camera is a device, not to be had here): it decodes
// the QR code in a picture file that stands in for the camera frame (system property qr.frame,
// default stubs/qrcode.png) and returns its text as "resultCode"; no code found returns cancelled.
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class AcCode extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			BufferedImage frame = ImageIO.read(new File(System.getProperty("qr.frame", "stubs/qrcode.png")));
			int w = frame.getWidth(), h = frame.getHeight();
			int[] pixels = frame.getRGB(0, 0, w, h, null, 0, w);
			String text = new QRCodeReader()
					.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
			setResult(RESULT_OK, new Intent().putExtra("resultCode", text));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
