/*
 * Shows a battery level as a Text centred on the screen, starting at "100%". _update clamps a new
 * level into 0..100 and rewrites the label only when the input differs from the stored level.
 */
package com.elvolor.seabattery;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextBatteryPercentage extends Text{
 
	int			batLevel=100;
	
	public TextBatteryPercentage(	float scrWidth, float scrHeight, Font pFont, 
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(	scrWidth*0.5f,scrHeight*0.5f,
				pFont,"100%",pVertexBufferObjectManager);
	}
	 
	 
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	
	public void _update(int newValue) {
		// The raw input is compared with the stored, already clamped level, so sending 150 while
		// 100 is stored still reruns setText with "100%".
		if(batLevel!=newValue) {
			batLevel=newValue;
			if(batLevel>100) batLevel=100;
			if(batLevel<0) batLevel=0;
			setText(Integer.toString(batLevel)+"%");
		}
	}
	
}
