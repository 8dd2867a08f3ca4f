package org.andengine.util.adt.color;

/** Stand-in for AndEngine's Color: red, green, blue and alpha from 0 to 1. */
public class Color {

	/**
	 * Fixed once made here; AndEngine's Color has setters and preset colours.
	 */
	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public int getABGRPackedInt() {
		return ((int) (255 * this.mAlpha) << 24) | ((int) (255 * this.mBlue) << 16) | ((int) (255 * this.mGreen) << 8) | (int) (255 * this.mRed);
	}
}
