/*
 * Runs update handlers, scene and camera on the drawing thread inside onDrawFrame, where
 * AndEngine's Engine runs them on its update thread; fonts are not updated each frame here.
 */
package org.andengine.engine;

import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine. Each frame loads the textures waiting to load, runs one update
 * over the time elapsed since the last frame (update handlers, scene, camera) and draws the scene
 * through the camera. GL calls do nothing here.
 */
public class Engine {

	protected final Camera mCamera;
	protected Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private long mLastTick = -1;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return this.mCamera; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	public ShaderProgramManager getShaderProgramManager() { return this.mShaderProgramManager; }

	/** The frames per second the renderer asks for. */
	public int getFramesPerSecond() {
		return 60;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Starts the clock anew, so that the first frame after a pause updates over no time. */
	public void start() {
		this.mLastTick = -1;
	}

	public void onDrawFrame(final GLState pGLState) throws InterruptedException {
		this.mTextureManager.updateTextures(pGLState);
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = this.mLastTick < 0 ? 0 : (now - this.mLastTick) / 1000f;
		this.mLastTick = now;
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
		this.mCamera.onUpdate(secondsElapsed);
		pGLState.orthoProjectionGLMatrixf(this.mCamera.getXMin(), this.mCamera.getXMax(), this.mCamera.getYMin(), this.mCamera.getYMax(), -1, 1);
		if (this.mScene != null) {
			this.mScene.onDraw(pGLState, this.mCamera);
		}
	}
}
