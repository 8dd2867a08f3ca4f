package org.andengine.opengl.font;

import java.util.ArrayList;

/** Stand-in for AndEngine's FontManager: the fonts that are loaded. */
public class FontManager {

	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		if (!this.mFontsManaged.contains(pFont)) {
			this.mFontsManaged.add(pFont);
		}
	}
}
