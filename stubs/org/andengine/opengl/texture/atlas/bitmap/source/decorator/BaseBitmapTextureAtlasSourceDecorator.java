package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator: draws with onDecorateBitmap on its base source's bitmap. */
public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {

	protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;

	public BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		this.mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
	}

	@Override public int getTextureWidth() { return this.mBitmapTextureAtlasSource.getTextureWidth(); }
	@Override public int getTextureHeight() { return this.mBitmapTextureAtlasSource.getTextureHeight(); }

	public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

	protected abstract void onDecorateBitmap(final Canvas pCanvas) throws Exception;

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		final Bitmap base = this.mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
		// The immutable original is not recycled after copying here, unlike AndEngine, which
		// recycles it.
		final Bitmap bitmap = base.isMutable() ? base : base.copy(pBitmapConfig, true);
		try {
			this.onDecorateBitmap(new Canvas(bitmap));
		} catch (final Exception e) {
			Log.e("AndEngine", "Decorating a bitmap failed", e);
		}
		return bitmap;
	}
}
