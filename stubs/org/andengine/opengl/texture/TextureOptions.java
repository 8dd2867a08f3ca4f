package org.andengine.opengl.texture;

import android.opengl.GLES20;

/** Stand-in for AndEngine's TextureOptions: filters, wrapping and alpha premultiplication of a texture. */
public class TextureOptions {

	public static final TextureOptions NEAREST = new TextureOptions(GLES20.GL_NEAREST, GLES20.GL_NEAREST, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(GLES20.GL_LINEAR, GLES20.GL_LINEAR, true);

	public final int mMinFilter;
	public final int mMagFilter;
	public final boolean mPreMultiplyAlpha;

	/**
	 * AndEngine's TextureOptions also holds wrap modes; this stub leaves them out.
	 */
	public TextureOptions(final int pMinFilter, final int pMagFilter, final boolean pPreMultiplyAlpha) {
		this.mMinFilter = pMinFilter;
		this.mMagFilter = pMagFilter;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
