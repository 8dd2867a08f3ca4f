package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/** Stand-in for AndEngine's IBitmapTextureAtlasSource: a source of a bitmap of a known size. */
public interface IBitmapTextureAtlasSource {
	public int getTextureWidth();
	public int getTextureHeight();
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig);
}
