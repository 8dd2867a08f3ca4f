/*
 * Cloud sprite that drifts left at a random speed and wraps back to the right edge. Each time it
 * wraps, it gets a new speed and a new height inside a band that runs from scrHeight*bottom up to
 * the top of the screen. The constructor picks the starting position, scale and speed at random,
 * and onManagedUpdate moves the cloud on every frame.
 */
package org.andengine.utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteCloud extends Sprite {
 

	/**
	 * Fraction of screen height that marks the lowest allowed cloud position. With bottom 0.6, a
	 * screen 800 high and a texture 100 high, y falls in 530..750.
	 */
	float bottom;
	float scrWidth;
	float scrHeight;
	float speed;
	
	public SpriteCloud(float bottom,float scrWidth,   float scrHeight,
			ITextureRegion pTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager) {
		super(-1000, -1000, pTextureRegion, pVertexBufferObjectManager);
		this.bottom	=bottom;
		
		float cx=Utils.RandomFromToF(-pTextureRegion.getWidth(), getWidth()+scrWidth);
		float cy=Utils.RandomFromToF(scrHeight*bottom+pTextureRegion.getHeight()*0.5f, scrHeight-pTextureRegion.getHeight()*0.5f);
		float scale=Utils.RandomFromToF(0.9f, 1.1f);
		
		setPosition(cx, cy);
		setScale(scale);
		
		this.scrWidth	=scrWidth;
		this.scrHeight	=scrHeight;
		
		
		// Speed is 1% to 2% of the scaled width per second; a texture 200 wide at scale 1 moves 2
		// to 4 px/s.
		speed=Utils.RandomFromToF	(			
				getScaleX()*getWidth()*0.01f,
				getScaleX()*getWidth()*0.02f);
	}
	
	
 	
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		float x	=getX();
		// Movement is scaled by elapsed seconds, so the drift does not depend on frame rate.
		x		-=speed*pSecondsElapsed;
		setPosition(x, getY());
		// Once off the left edge, respawn at the right edge with new speed and height
		if (x<-getWidth()*getScaleX()*0.5f) {
			speed=Utils.RandomFromToF	(			
					getScaleX()*getWidth()*0.01f,
					getScaleX()*getWidth()*0.02f);
		float y=Utils.RandomFromToF(scrHeight*bottom+getHeight()*0.5f, scrHeight-getHeight()*0.5f);
		// The cloud reenters half its scaled width beyond the right edge, which mirrors the
		// half-width exit threshold on the left.
		setPosition(	scrWidth+getWidth()*getScaleX()*0.5f, 
				y);
		}
		
		
	}
 
	
	
	
}
