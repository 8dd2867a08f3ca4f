/*
 * The steps run in a fixed order. The battery broadcast is sticky, so the service still finds it
 * when it registers later. MainActivity is set up before the service. The engine is created, given
 * its surface size and made visible before any frame runs, and the values are printed only after
 * the looper has run.
 */
package com.elvolor.seabattery;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.service.wallpaper.WallpaperService;

import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): Robolectric hosts the app on a 1080 x 1920 display and this class plays
 * Android's part. It sends the battery's sticky broadcast, opens MainActivity, starts the
 * wallpaper as the picker does, lets about three seconds of frames run and prints the scene.
 * Not a test of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartWallpaper {

	@Test
	public void start() {
		// 73 of 100, which the text shows as 73% once frames have run.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 73).putExtra(BatteryManager.EXTRA_SCALE, 100));
		Robolectric.buildActivity(MainActivity.class).setup();

		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		// 1080 x 1920 matches the qualifiers: 360 x 640 dp at xxhdpi, 3 pixels per dp.
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		// Advances Robolectric's clock by three seconds and runs every main-looper task due in
		// that span, which is where the frames run.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		// Read after the frames, so the printed values are those after three seconds of updates.
		Camera camera = service.getEngine().getCamera();
		System.out.println("battery shown: " + service.textPercentage.getText());
		System.out.println("water scale: " + service.spriteWater.getScaleX() + " x " + service.spriteWater.getScaleY());
		System.out.println("fish: " + service.spritesFishes.length + ", clouds: " + service.spriteClouds.length);
		System.out.println("camera centre: " + camera.getCenterX() + ", " + camera.getCenterY());
	}
}
