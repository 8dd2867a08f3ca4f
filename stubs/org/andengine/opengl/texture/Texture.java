package org.andengine.opengl.texture;

import android.opengl.GLES20;

import java.io.IOException;

import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's Texture: load() queues it on the texture manager, which writes it to
 * the hardware on the next frame; unload() takes it off.
 */
public abstract class Texture {

	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	protected int mHardwareTextureID = -1;

	public Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}

	public void loadToHardware(final GLState pGLState) throws IOException {
		final int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		this.mHardwareTextureID = ids[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mHardwareTextureID);
		// Only the two filters are set here; AndEngine applies the texture options, wrap modes
		// included.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, this.mTextureOptions.mMinFilter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, this.mTextureOptions.mMagFilter);
		this.writeTextureToHardware(pGLState);
	}

	protected abstract void writeTextureToHardware(final GLState pGLState) throws IOException;

	public void unloadFromHardware() {
		GLES20.glDeleteTextures(1, new int[] { this.mHardwareTextureID }, 0);
		this.mHardwareTextureID = -1;
	}
}
