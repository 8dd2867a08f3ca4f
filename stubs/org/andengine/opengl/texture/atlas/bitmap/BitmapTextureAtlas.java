package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas: a texture made of bitmap sources. When it loads,
 * each source's bitmap is made, which runs a decorator's drawing; the upload itself is not played.
 */
public class BitmapTextureAtlas extends Texture {

	private final int mWidth;
	private final int mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pTextureOptions);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override public int getWidth() { return this.mWidth; }
	@Override public int getHeight() { return this.mHeight; }

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) throws IllegalArgumentException {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pTextureAtlasSource.getTextureWidth() > this.mWidth || pTextureY + pTextureAtlasSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		}
		// The position is only checked, not kept, unlike AndEngine, which stores it on the source.
		this.mTextureAtlasSources.add(pTextureAtlasSource);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	@Override
	protected void writeTextureToHardware(final GLState pGLState) throws IOException {
		for (final IBitmapTextureAtlasSource source : this.mTextureAtlasSources) {
			final Bitmap bitmap = source.onLoadBitmap(Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				// A null bitmap gives an IOException here; AndEngine throws its
				// NullBitmapException instead.
				throw new IOException("Bitmap of a texture atlas source could not be made.");
			}
			bitmap.recycle();
		}
	}
}
