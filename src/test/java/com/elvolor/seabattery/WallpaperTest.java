/*
 * Each test resets App's cached settings, loads them once and sends a 73% battery broadcast;
 * start() then builds the service and walks its engine through create, a 1080 x 1920 surface and
 * visibility. Time moves only through frames(), which advances Robolectric's clock and runs the
 * frames due on the main looper. Touches are given in scene units and turned into surface pixels.
 * Saved settings reach the wallpaper only once App's last load is 5 s old, which tests force by
 * moving lastPrefsLoad back; private fields are read by reflection.
 */
package com.elvolor.seabattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.utils.ShaderScrRipple;
import org.andengine.utils.SpriteFish;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The wallpaper, started as the wallpaper picker starts it on a 1080 x 1920 display after the
 * battery's sticky broadcast, with its frames run on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WallpaperTest {

	Application app;
	/**
	 * Set by start(), and null in a test until it calls start().
	 */
	LiveWallpaperService service;
	WallpaperService.Engine engine;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
		// Loads the defaults into App's statics and restamps the load time, so settings a test
		// writes are not read for 5 s unless it ages lastPrefsLoad.
		App.getCommonOptions(app);
		battery(73, 100);
	}

	void battery(int level, int scale) {
		// The broadcast is sticky, so a receiver registered later still gets the latest one;
		// another call replaces it.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
	}

	void start() {
		service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		engine = service.onCreateEngine();
		engine.onCreate(null);
		// This matches the qualifiers' size, so the scene is 576 x 1024 units with the longer side
		// at 1024.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		engine.onVisibilityChanged(true);
	}

	static void frames(long millis) {
		// Robolectric's main looper runs tasks only as its clock advances; Thread.sleep does not
		// move that clock.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Saves settings as the settings screen does; the wallpaper reads them once 5 s have passed. */
	void settings(String key, Object value) {
		// Integers are stored as ints and anything else is cast to Boolean, so any other type
		// throws ClassCastException.
		if (value instanceof Integer) {
			// commit writes synchronously, so the value is stored before the wallpaper next loads
			// its settings.
			PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(key, (Integer) value).commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, (Boolean) value).commit();
		}
	}

	/**
	 * Example: scene (310, 400) becomes pixel (581.25, 1170). x is multiplied by 1080/576 = 1.875.
	 * y is flipped, (1024 - 400) times 1920/1024, because scene y grows upward and pixel y grows
	 * downward.
	 */
	void touch(int action, float sceneX, float sceneY) {
		// From scene units (camera at its start) to surface pixels: 576 x 1024 units on 1080 x 1920.
		service._onTouch(MotionEvent.obtain(0, 0, action, sceneX * 1080 / 576, (1024 - sceneY) * 1920 / 1024, 0));
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only fields declared on the runtime class itself; an inherited
		// field gives NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	Scene scene() {
		return service.getEngine().getScene();
	}

	SmoothCamera camera() {
		return (SmoothCamera) service.getEngine().getCamera();
	}

	@Test
	public void sceneHoldsEverythingSortedAndAnimating() {
		start();
		Scene scene = scene();
		// 5 sprites, 13 fish, bubbles, text, 6 clouds and the light make 27.
		assertEquals("water, top, rock, sky, line, 13 fish, bubbles, text, 6 clouds, light", 27, scene.getChildCount());
		// Each child's z must be no lower than the one before it.
		for (int i = 1; i < scene.getChildCount(); i++) {
			assertTrue(scene.getChildByIndex(i - 1).getZIndex() <= scene.getChildByIndex(i).getZIndex());
		}
		assertEquals(1, service.spriteSky.getZIndex());
		assertEquals(35, scene.getChildByIndex(26).getZIndex());
		float[] cloudX = new float[6];
		for (int i = 0; i < 6; i++) {
			cloudX[i] = service.spriteClouds[i].getX();
		}
		float lightX = service.spriteLight.getX();
		HashSet<Integer> tiles = new HashSet<Integer>();
		// 30 frames of 100 ms, 3 s in all, collecting the first fish's tile each time.
		for (int f = 0; f < 30; f++) {
			frames(100);
			tiles.add(service.spritesFishes[0].getCurrentTileIndex());
		}

		assertEquals("73%", service.textPercentage.getText());
		assertTrue("the fish changes tiles", tiles.size() > 1);
		for (int i = 0; i < 6; i++) {
			float x = service.spriteClouds[i].getX();
			// 576 is the right edge of the view.
			assertTrue("drifts left, or past the left edge comes back at the right", x < cloudX[i] || x > 576);
		}
		assertTrue(service.spriteLight.getX() != lightX);
		// The water stands on scene y 0, as the 10% test shows, so at 73% its top is 921.6 times
		// 0.73, about 672.8.
		float waterTop = service.spriteWater.getY() + service.spriteWater.getHeight() * 0.5f * service.spriteWater.getScaleY();
		// The water line sits 5% of its own height below that top.
		assertEquals(waterTop - service.spriteWaterLine.getHeight() * 0.05f, service.spriteWaterLine.getY(), 0.01f);
		assertFalse("bubbles rise", service.particleBubble.getParticles().isEmpty());
		for (Particle<UncoloredSprite> bubble : service.particleBubble.getParticles()) {
			assertTrue(bubble.getEntity().getY() >= -0.5f && bubble.getEntity().getY() < waterTop);
		}
	}

	@Test
	public void spritesStandWhereLoadResourcesPutsThem() {
		start();
		// 576 x 1024 units; the water is 90% high with its 640 x 512 region's aspect, at least 110% wide.
		assertEquals(921.6f, service.spriteWater.getHeight(), 0.01f);
		// 921.6 times 640/512 is 1152, more than 110% of 576, so the region's aspect sets the
		// width.
		assertEquals(1152f, service.spriteWater.getWidth(), 0.01f);
		// Centred on 288, the water spans -288 to 864.
		assertEquals(288f, service.spriteWater.getX(), 0.01f);
		// Half of 870.4 below the scene top at 1024 gives y 588.8.
		assertEquals(1024 - 0.5f * 870.4f, service.spriteSky.getY(), 0.01f);
		assertEquals(1152f, service.spriteSky.getWidth(), 0.01f);
		assertEquals(512f, service.spriteRock.getWidth(), 0.01f);
		// The bounds equal the water's span, so the camera can pan over all of the water but no
		// further.
		assertEquals(-288f, camera().getBoundsXMin(), 0.01f);
		assertEquals(864f, camera().getBoundsXMax(), 0.01f);
		assertEquals("a fish is one tile of its atlas", 102f, service.spritesFishes[0].getHeight(), 0.01f);
	}

	@Test
	public void batteryLevelIsLevelOverScaleOr50WithoutThem() {
		battery(45, 50);
		start();
		// 45 of 50 is 90%.
		assertEquals(90, service.getBatteryLevel());
		// A broadcast without level or scale replaces the sticky one, and the level falls back to
		// 50.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		assertEquals(50, service.getBatteryLevel());
	}

	@Test
	public void waterFollowsTheBatteryWithItsFloors() {
		battery(10, 100);
		start();
		// When the scene is built, 10% is raised to 30%.
		assertEquals("30% floor at build", 0.3f, service.spriteWater.getScaleY(), 0.001f);
		frames(20);
		// Each frame, by contrast, raises it only to 20%.
		assertEquals("20% floor per frame", 0.2f, service.spriteWater.getScaleY(), 0.001f);
		// 921.6 times 0.1 is 92.16, half the 20% height, so the water's bottom stays at y 0.
		assertEquals(service.spriteWater.getHeight() * 0.1f, service.spriteWater.getY(), 0.01f);
		assertEquals(service.spriteWater.getY(), service.spriteWaterTop.getY(), 0.01f);
		assertEquals("10%", service.textPercentage.getText());

		battery(57, 100);
		// Hiding and then showing makes the wallpaper read the battery again; without the resume
		// it would keep 10%.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		frames(20);
		assertEquals("re-read on resume", 0.57f, service.spriteWater.getScaleY(), 0.001f);

		// The text clamps its value to 0..100.
		service.textPercentage._update(150);
		assertEquals("100%", service.textPercentage.getText());
		service.textPercentage._update(-5);
		assertEquals("0%", service.textPercentage.getText());
	}

	@Test
	public void touchDartsNearFishAwayAndLeavesOthers() {
		start();
		SpriteFish near = service.spritesFishes[0];
		SpriteFish far = service.spritesFishes[1];
		// Placed by hand so distances are known: the touch lands 10 units right of near and far
		// from far.
		near.setPosition(300, 400);
		far.setPosition(100, 100);
		boolean farFlipped = far.isFlippedHorizontal();
		touch(MotionEvent.ACTION_MOVE, 310, 400);
		// onUpdate is called directly with 0.1 s, not through frames, so only these two fish move,
		// over a known time.
		near.onUpdate(0.1f);
		far.onUpdate(0.1f);
		// In 0.1 s the near fish has moved more than 10 units left.
		assertTrue("darts left, away from the touch", near.getX() < 290);
		assertTrue("turns to face left", near.isFlippedHorizontal());
		// The far fish moves at most 2.6 units and keeps its facing, so the touch did not reach
		// it.
		assertEquals(100, far.getX(), 2.6f);
		assertEquals(farFlipped, far.isFlippedHorizontal());
	}

	@Test
	public void rippleStartsOnlyAfterTheLastOneDecayed() throws Exception {
		settings("prfWaterShader", true);
		// Zeroed so the settings saved just above are read when start builds the scene.
		App.lastPrefsLoad = 0;
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(100f, (Float) field(service, "mDropCenterX"), 0.01f);
		// Sleeps in real time past the double-tap window, so the second tap opens nothing and only
		// asks for a new ripple.
		Thread.sleep(310);
		touch(MotionEvent.ACTION_DOWN, 400, 600);
		// The first drop is kept while its ripple runs.
		assertEquals("the ripple is still running", 100f, (Float) field(service, "mDropCenterX"), 0.01f);
		// 1.5 s of frames lets the wave decay to length 0.
		frames(1500);
		assertEquals(0, field(service, "mCurrentWaveLength"));
		touch(MotionEvent.ACTION_DOWN, 400, 600);
		assertEquals(400f, (Float) field(service, "mDropCenterX"), 0.01f);
	}

	@Test
	public void doubleTapOpensPrefsOnlyWhenEnabled() throws Exception {
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// Taps are timed by real time, not the looper clock, so the test sleeps between them; taps
		// 20 ms apart make a double tap.
		Thread.sleep(20);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), started.getComponent().getClassName());
		// Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// 310 ms later, the next tap counts as a first tap again.
		Thread.sleep(310);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertNull("a single tap opens nothing", shadowOf(app).getNextStartedActivity());

		// Changed directly on App's static, with no settings reload involved.
		App.prfDoubleTap = false;
		Thread.sleep(310);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		Thread.sleep(20);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void settingsReachTheWallpaperAtMostEvery5s() {
		start();
		Entity rock = service.spriteRock;
		settings("prfRock", false);
		settings("prfText", false);
		settings("prfCount", 4);
		settings("prfAlgae1", true);
		// Only 100 ms after start's load, well within 5 s, so nothing changes yet.
		frames(100);
		assertEquals("not re-read within 5 s", 13, service.spritesFishes.length);
		assertTrue(rock.isVisible());

		// Ages the last load by 5 s so the next frame rereads the settings.
		App.lastPrefsLoad -= 5000;
		frames(100);
		assertEquals(4, service.spritesFishes.length);
		// 27 minus 9 fish, plus the algae and the stone, gives 20.
		assertEquals("water, top, rock, sky, line, 4 fish, bubbles, text, 6 clouds, light, algae, stone", 20, scene().getChildCount());
		assertSame("sorted after sky, clouds, water, rock and bubbles", service.spriteAlgae1, scene().getChildByIndex(10));
		assertFalse(service.spriteRock.isVisible());
		assertFalse(service.textPercentage.isVisible());

		settings("prfRock", true);
		rock = service.spriteRock;
		App.lastPrefsLoad -= 5000;
		frames(100);
		// Turning only the rock back on changes the visibility of the same sprite; no rebuild
		// happens.
		assertSame("visibility alone, no rebuild", rock, service.spriteRock);
		assertTrue(rock.isVisible());
	}

	@Test
	public void offsetsGlideTheCameraToTheScreensSlice() {
		start();
		// Runs one frame first so the camera starts from its built position.
		frames(20);
		// 5 screens over the water's 1152 units from -288: screen 3's slice is centred on 518.4.
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		// The target is set at once; the centre then moves toward it over frames.
		assertEquals(518.4f, camera().getTargetCenterX(), 0.01f);
		frames(1000);
		// After 1 s, the centre has moved from 288 only partway to 518.4.
		assertTrue("glides, no jump", camera().getCenterX() > 300 && camera().getCenterX() < 340);

		// An offset step of 0 leaves the target where it was.
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		assertEquals(518.4f, camera().getTargetCenterX(), 0.01f);
		frames(10000);
		// After 10 s, the camera has reached the target.
		assertEquals(518.4f, camera().getCenterX(), 0.01f);
	}

	@Test
	public void sizeChangeRebuildsInNewUnitsAndRemakesTheRenderTexture() {
		start();
		Entity water = service.spriteWater;
		Object renderTexture = service.mRenderTexture;
		// With the same size, the scene and the render texture stay.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		assertSame("the same size does not rebuild", water, service.spriteWater);
		assertSame(renderTexture, service.mRenderTexture);

		// In landscape the longer side, now the width, is 1024 units, so the scene is 1024 x 576
		// and the water 0.9 times 576 = 518.4 high.
		engine.onSurfaceChanged(null, 0, 1920, 1080);
		assertNotSame(water, service.spriteWater);
		assertEquals(0.9f * 576, service.spriteWater.getHeight(), 0.01f);
		assertEquals(1024f, camera().getWidth(), 0.01f);
		// The render texture matches the surface in pixels.
		assertEquals(1920, service.mRenderTexture.getWidth());
		assertEquals(1080, service.mRenderTexture.getHeight());
		// The rebuild leaves 27 children, not 54, so the old set was removed.
		assertEquals(27, scene().getChildCount());
	}

	@Test
	public void waterShaderDrawsThroughTheRenderTexture() {
		start();
		frames(100);
		// With the shader off, the render texture sprite carries no shader program.
		assertNull("shader off: drawn straight", service.mRenderTextureSprite.getShaderProgram());

		settings("prfWaterShader", true);
		App.lastPrefsLoad -= 5000;
		frames(100);
		// Turning the shader on initialises the render texture and puts the ripple program on the
		// sprite, which is compiled once frames have drawn.
		assertTrue(service.mRenderTexture.isInitialized());
		assertSame(ShaderScrRipple.getInstance(), service.mRenderTextureSprite.getShaderProgram());
		assertTrue(ShaderScrRipple.getInstance().isCompiled());
	}
}
