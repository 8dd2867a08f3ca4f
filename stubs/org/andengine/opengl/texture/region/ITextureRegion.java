package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** Stand-in for AndEngine's ITextureRegion: a rectangle of a texture. */
public interface ITextureRegion {
	public Texture getTexture();
	public float getWidth();
	public float getHeight();
}
