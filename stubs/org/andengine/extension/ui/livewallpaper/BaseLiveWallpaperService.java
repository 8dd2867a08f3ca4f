package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.andengine.entity.scene.Scene;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Stand-in for AndEngine's live-wallpaper service. On create it makes the engine from
 * onCreateEngineOptions and onCreateEngine, then creates the game: resources, scene (handed to the
 * engine) and its population, each step started by the previous one's callback. Its wallpaper
 * engine plays Android's GL thread: while visible it posts frames on the main looper at the
 * engine's frame rate, each one the engine's onDrawFrame.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {

	protected org.andengine.engine.Engine mEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		final GameCallbacks callbacks = new GameCallbacks();
		try {
			this.onCreateResources(callbacks);
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	public org.andengine.engine.Engine getEngine() { return this.mEngine; }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }
	public ShaderProgramManager getShaderProgramManager() { return this.mEngine.getShaderProgramManager(); }

	/** Called with the surface's size after the engine's camera has taken it, as AndEngine's renderer does. */
	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	protected synchronized void onResume() {
		this.mEngine.start();
	}

	/**
	 * Empty here, so hiding the wallpaper only stops the posted frames; AndEngine's live-wallpaper
	 * service stops the engine when paused.
	 */
	protected synchronized void onPause() {
	}

	public void _onTouch(final MotionEvent pMotionEvent) {
	}

	protected void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
	}

	private class GameCallbacks implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {

		@Override
		public void onCreateResourcesFinished() {
			try {
				BaseLiveWallpaperService.this.onCreateScene(this);
			} catch (final IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			BaseLiveWallpaperService.this.mEngine.setScene(pScene);
			try {
				BaseLiveWallpaperService.this.onPopulateScene(pScene, this);
			} catch (final IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onPopulateSceneFinished() {
		}
	}

	private class LiveWallpaperEngine extends WallpaperService.Engine {

		private final GLState mGLState = new GLState();
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private final Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				try {
					BaseLiveWallpaperService.this.mEngine.onDrawFrame(LiveWallpaperEngine.this.mGLState);
				} catch (final InterruptedException e) {
					// An interrupted frame is not posted again, so drawing stops until the
					// wallpaper next becomes visible.
					return;
				}
				// The delay is a whole number of milliseconds: at 60 frames per second 1000 / 60
				// gives 16, and the frame's own drawing time adds to it.
				LiveWallpaperEngine.this.mHandler.postDelayed(this, 1000 / BaseLiveWallpaperService.this.mEngine.getFramesPerSecond());
			}
		};

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.mEngine.getCamera().setSurfaceSize(0, 0, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(this.mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			// Removing first keeps a single frame loop, even when visibility is reported twice in
			// a row.
			this.mHandler.removeCallbacks(this.mFrame);
			if (pVisible) {
				BaseLiveWallpaperService.this.onResume();
				this.mHandler.post(this.mFrame);
			} else {
				BaseLiveWallpaperService.this.onPause();
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pEvent) {
			super.onTouchEvent(pEvent);
			BaseLiveWallpaperService.this._onTouch(pEvent);
		}

		@Override
		public void onOffsetsChanged(final float pXOffset, final float pYOffset, final float pXOffsetStep, final float pYOffsetStep, final int pXPixelOffset, final int pYPixelOffset) {
			super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
			BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onDestroy() {
			this.mHandler.removeCallbacks(this.mFrame);
			super.onDestroy();
		}
	}
}
