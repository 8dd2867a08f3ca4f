package org.andengine.opengl.texture.render;

import android.opengl.GLES20;

import java.io.IOException;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's RenderTexture: a texture with a framebuffer. What is drawn between
 * begin and end goes into it; the projection in force before begin is restored by end.
 */
public class RenderTexture extends Texture {

	private final int mWidth;
	private final int mHeight;
	private int mFramebufferObjectID;
	private boolean mInitialized;

	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
		super(pTextureManager, TextureOptions.NEAREST);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override public int getWidth() { return this.mWidth; }
	@Override public int getHeight() { return this.mHeight; }

	public boolean isInitialized() {
		return this.mInitialized;
	}

	public void init(final GLState pGLState) {
		try {
			this.loadToHardware(pGLState);
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
		final int[] ids = new int[1];
		// The framebuffer is only generated here; AndEngine's init also attaches the texture to it
		// and checks that it is complete.
		GLES20.glGenFramebuffers(1, ids, 0);
		this.mFramebufferObjectID = ids[0];
		this.mInitialized = true;
	}

	@Override
	protected void writeTextureToHardware(final GLState pGLState) {
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.mWidth, this.mHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
	}

	public void begin(final GLState pGLState) {
		pGLState.pushProjectionGLMatrix();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mFramebufferObjectID);
		GLES20.glViewport(0, 0, this.mWidth, this.mHeight);
	}

	public void end(final GLState pGLState) {
		// This stub binds framebuffer 0 and leaves the texture's viewport, while AndEngine
		// restores the framebuffer and viewport that were in force before begin.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		pGLState.popProjectionGLMatrix();
	}

	@Override
	public void unload() {
		if (this.mInitialized) {
			this.unloadFromHardware();
			GLES20.glDeleteFramebuffers(1, new int[] { this.mFramebufferObjectID }, 0);
			this.mInitialized = false;
		}
	}
}
