package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine's Text: an entity holding a string drawn in a font. */
public class Text extends Entity {

	protected final Font mFont;
	protected CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The size stays 0 by 0 here; AndEngine's Text measures its size from the font and the
		// text.
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mText = pText;
	}

	public CharSequence getText() { return this.mText; }
	public void setText(final CharSequence pText) { this.mText = pText; }
}
