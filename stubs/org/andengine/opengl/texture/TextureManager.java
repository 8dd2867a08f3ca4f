package org.andengine.opengl.texture;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.opengl.util.GLState;

/** Stand-in for AndEngine's TextureManager: the textures loaded and those waiting for the next frame. */
public class TextureManager {

	private final ArrayList<Texture> mTexturesLoaded = new ArrayList<Texture>();
	private final ArrayList<Texture> mTexturesToBeLoaded = new ArrayList<Texture>();

	public void loadTexture(final Texture pTexture) {
		if (!this.mTexturesLoaded.contains(pTexture) && !this.mTexturesToBeLoaded.contains(pTexture)) {
			this.mTexturesToBeLoaded.add(pTexture);
		}
	}

	/**
	 * This stub frees a loaded texture's hardware at once, while AndEngine's TextureManager queues
	 * it and frees it in the next updateTextures.
	 */
	public void unloadTexture(final Texture pTexture) {
		this.mTexturesToBeLoaded.remove(pTexture);
		if (this.mTexturesLoaded.remove(pTexture)) {
			pTexture.unloadFromHardware();
		}
	}

	public void updateTextures(final GLState pGLState) {
		for (final Texture texture : this.mTexturesToBeLoaded) {
			try {
				texture.loadToHardware(pGLState);
				this.mTexturesLoaded.add(texture);
			} catch (final IOException e) {
				Log.e("AndEngine", "Texture not loaded", e);
			}
		}
		this.mTexturesToBeLoaded.clear();
	}
}
