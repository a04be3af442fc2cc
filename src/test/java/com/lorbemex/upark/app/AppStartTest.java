/*
 * Starts the launcher activity twice: the first start hands over to the guide, and a later start
 * shows the start screen's login panel. Each state is printed as the activity on top with its
 * texts, and the second start screen is rendered into a PNG file.
 */
package com.lorbemex.upark.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileOutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher activity against the stand-in server. Run alone (the README's
 * start command) it prints the activity on top and its texts, and writes start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		// Called before any start, so the screens' requests have an endpoint.
		TestApp.server();
	}

	@Test
	public void firstStartShowsTheGuideThenTheStartScreen() throws Exception {
		Activity start = TestApp.start().get();
		TestApp.pass(1500);
		Activity guide = TestApp.follow(start);
		assertEquals(AppGuide.class, guide.getClass());
		show("first start", guide);

		// Once the guide has been shown, a new start stays on the start screen instead.
		Activity again = TestApp.start().get();
		TestApp.pass(1500);
		View login = again.findViewById(R.id.start_lay_login);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertTrue(TestApp.texts(again).size() > 0);
		show("next start", again);
		screenshot(again, "start-screen.png");
	}

	private static void show(String when, Activity a) {
		System.out.println("[" + when + "] on top: " + a.getClass().getName());
		System.out.println("[" + when + "] texts: " + TestApp.texts(a));
	}

	private static void screenshot(Activity a, String file) throws Exception {
		View root = a.getWindow().getDecorView();
		// Math.max keeps the size at least 1, since createBitmap refuses zero when the decor view
		// is not laid out.
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The relative name puts the PNG in the working directory.
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file);
	}
}
