package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera (with the bounds of its BoundCamera): the part of the scene that
 * is shown, kept inside its bounds when they are enabled, and the surface it is shown on.
 */
public class Camera {

	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsXMax;
	private float mBoundsYMin;
	private float mBoundsYMax;
	private boolean mResizeOnSurfaceSizeChanged;
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getXMin() { return this.mXMin; }
	public float getXMax() { return this.mXMax; }
	public float getYMin() { return this.mYMin; }
	public float getYMax() { return this.mYMax; }
	public float getWidth() { return this.mXMax - this.mXMin; }
	public float getHeight() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) * 0.5f; }
	public float getCenterY() { return (this.mYMin + this.mYMax) * 0.5f; }
	public float getBoundsXMin() { return this.mBoundsXMin; }
	public float getBoundsXMax() { return this.mBoundsXMax; }
	public int getSurfaceWidth() { return this.mSurfaceWidth; }
	public int getSurfaceHeight() { return this.mSurfaceHeight; }
	public void setResizeOnSurfaceSizeChanged(final boolean pResize) { this.mResizeOnSurfaceSizeChanged = pResize; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float halfWidth = this.getWidth() * 0.5f;
		final float halfHeight = this.getHeight() * 0.5f;
		float centerX = pCenterX;
		float centerY = pCenterY;
		if (this.mBoundsEnabled) {
			centerX = Camera.inBounds(centerX, halfWidth, this.mBoundsXMin, this.mBoundsXMax);
			centerY = Camera.inBounds(centerY, halfHeight, this.mBoundsYMin, this.mBoundsYMax);
		}
		this.set(centerX, centerY, halfWidth, halfHeight);
	}

	private void set(final float pCenterX, final float pCenterY, final float pHalfWidth, final float pHalfHeight) {
		this.mXMin = pCenterX - pHalfWidth;
		this.mXMax = pCenterX + pHalfWidth;
		this.mYMin = pCenterY - pHalfHeight;
		this.mYMax = pCenterY + pHalfHeight;
	}

	/** The centre that keeps the view inside the bounds; where the view is wider, the bounds' middle. */
	private static float inBounds(final float pCenter, final float pHalfSize, final float pBoundsMin, final float pBoundsMax) {
		if (pBoundsMax - pBoundsMin <= 2 * pHalfSize) {
			return (pBoundsMin + pBoundsMax) * 0.5f;
		}
		return Math.max(pBoundsMin + pHalfSize, Math.min(pBoundsMax - pHalfSize, pCenter));
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	/** With resizing on, a change of surface size changes the camera's size in proportion, about its centre. */
	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		if (this.mResizeOnSurfaceSizeChanged && this.mSurfaceWidth > 0 && this.mSurfaceHeight > 0) {
			this.set(this.getCenterX(), this.getCenterY(),
					this.getWidth() * pSurfaceWidth / this.mSurfaceWidth * 0.5f,
					this.getHeight() * pSurfaceHeight / this.mSurfaceHeight * 0.5f);
		}
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	/**
	 * Does nothing here, where AndEngine's Camera updates its HUD and any chased entity.
	 */
	public void onUpdate(final float pSecondsElapsed) {
	}
}
