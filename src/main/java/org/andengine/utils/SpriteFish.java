/*
 * Animated fish that swims horizontally across a water sprite, bobs up and down between y limits
 * taken from the water, and tilts with its vertical motion. onManagedUpdate refreshes the y limits
 * each frame, steps the tile animation back and forth, and moves the fish. When the fish passes
 * the x range, init respawns it at an edge with a new heading, speed, tilt range and tile. _touch
 * gives the fish a scatter impulse away from the touch point, and that impulse decays in later
 * updates.
 */
package org.andengine.utils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteFish 
	extends TiledSprite {
	
	/**
	 * Set every frame from the vertical and horizontal direction; when true the rotation rises
	 * toward MAXROT, otherwise it falls toward MINROT.
	 */
	boolean  		rotPLUS;
	/**
	 * init replaces both limits with random values in [-30,0] and [0,30].
	 */
	float			MINROT=-30;
	float			MAXROT=30;
	final float		ROTSPEED=10;
	/**
	 * A new tile is shown every 0.1 s; scatter code sets time to 100 to force a change on every
	 * frame.
	 */
	final float		CHANGETIME=0.1f;
	float			time;
	int 			curIndex;
	boolean			indexIncrement;
	/**
	 * The constructor replaces both values with width-based ones. For a fish 40 wide, scatter
	 * starts at 52 and loses 20 per second until it is below 20, after about 1.6 s.
	 */
	float 			SCATTERSPEED_ATTENUATION=1.0f;
	float 			SCATTERSPEED=20f;
	
	
	boolean 		directionXPlus=false;
	boolean 		yplus=true;
	
	float	scatterSpeedX=0.0f;
	float	scatterSpeedY=0.0f;
	
	Sprite spriteWater;
	
	
	/**
	 * Water extent widened by half the fish width on each side. For water at x 400, 800 wide and a
	 * fish 40 wide, the range is -20..820.
	 */
	float	minX;
	float	maxX;
	
	
	/**
	 * Band from 45% below to 43% above the water centre, measured on the scaled water height.
	 */
	float	minY;
	float	maxY;

	/**
	 * XSPEED starts at width/8, but init soon replaces it with a random value between width/10 and
	 * width/7.
	 */
	float	XSPEED;
	float	YSPEED;
	 
	
	public SpriteFish(		Sprite	spriteWater,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
		
		this.spriteWater=spriteWater;
		minX=spriteWater.getX()-spriteWater.getWidth()*0.5f-getWidth()*0.5f;
		maxX=spriteWater.getX()+spriteWater.getWidth()*0.5f+getWidth()*0.5f;
		minY=spriteWater.getY()-spriteWater.getHeight()*0.45f*spriteWater.getScaleY();
		maxY=spriteWater.getY()+spriteWater.getHeight()*0.43f*spriteWater.getScaleY();
		
		XSPEED=getWidth()/8.0f;
		YSPEED=getHeight()/5f;
		SCATTERSPEED=getWidth()*1.3f;
		SCATTERSPEED_ATTENUATION=getWidth()/2.0f;
		
		// init places the fish at an edge, and the position set below then overrides that, so
		// initial fish start scattered inside the range.
		init();
		
		float 	x=Utils.RandomFromToF	(minX, maxX);
		float 	y=Utils.RandomFromToF	(minY, maxY); 
		setPosition(x, y);
		
	}

	void init() {
		
		directionXPlus	=Utils.getRandomBoolean();
		setFlippedHorizontal(!directionXPlus);
		 
		yplus			=Utils.getRandomBoolean(); 
		
		float	y		=Utils.RandomFromToF	(minY, maxY); 
		float	x		=directionXPlus?minX:maxX;
		
		XSPEED=Utils.RandomFromToF(getWidth()/10.0f, getWidth()/7.0f);
								
		setPosition(x, y);
		
		scatterSpeedX=0.0f;
		scatterSpeedY=0.0f;
		
		MINROT=Utils.RandomFromToF(0.0f, -30.0f);
		MAXROT=Utils.RandomFromToF(0.0f, 30.0f);
		
		setCurrentTileIndex(Utils.RandomFromTo(0 ,getTileCount()));
		
		indexIncrement	=Utils.getRandomBoolean();
	}
	
	
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(spriteWater!=null) {
			minY=spriteWater.getY()-spriteWater.getHeight()*0.45f*spriteWater.getScaleY();
			maxY=spriteWater.getY()+spriteWater.getHeight()*0.43f*spriteWater.getScaleY();
		}
		
		time+=pSecondsElapsed;
			// Ping-pong through the animation tiles
			if(time>CHANGETIME){
				if(indexIncrement) {
					curIndex++;
					// For 4 tiles, starting at curIndex 0 and counting up, the tiles shown are
					// 1,2,3,3,2,1,0,1, so the last tile repeats at the turn.
					if(curIndex>=getTileCount()) {
						indexIncrement=false;
						curIndex=getTileCount()-1;
					}
					} else {
						--curIndex;
						if(curIndex<=0) {
							indexIncrement=true;
							curIndex=0;
						}
					} 
			 
				setCurrentTileIndex(curIndex);
				time=0;
			}
			 
			float	x=getX();
			float	y=getY();
			
			// Clamps first in case the water moved and maxY dropped below the fish.
			if(y>maxY) y=maxY;
			
			if(directionXPlus) {
				x+=XSPEED*pSecondsElapsed;
			} else {
				x-=XSPEED*pSecondsElapsed;
			}
			
			if(yplus){
				y+=YSPEED*pSecondsElapsed;
				if(y>=maxY) {
					yplus	=false;
				}
				
				if(directionXPlus) {
					rotPLUS=false;
				} else {
					rotPLUS=true;
				}
				
				
			} else {
				y-=YSPEED*pSecondsElapsed;
				if(y<minY){
					yplus	=true;
				}
				
				if(directionXPlus) {
					rotPLUS=true;
				} else {
					rotPLUS=false;
				}
				
			}
			
				float	rot=getRotation();
				// Rotation moves 10 degrees per second toward the current limit; it can pass the
				// limit by one frame's step, then stops.
				if(rot>MINROT && rotPLUS==false)	rot-=pSecondsElapsed*ROTSPEED;				
				if(rot<MAXROT && rotPLUS==true)		rot+=pSecondsElapsed*ROTSPEED;
				
				setRotation(rot);
				
				// Decay the scatter impulse from a touch towards zero
				if(scatterSpeedX!=0){
					x+=scatterSpeedX*pSecondsElapsed;
					if(scatterSpeedX>0) {
						scatterSpeedX-=SCATTERSPEED_ATTENUATION*pSecondsElapsed;
					} else {
						scatterSpeedX+=SCATTERSPEED_ATTENUATION*pSecondsElapsed;
					}
					
					
					// Forces a tile change on the next frame, so the fish flaps rapidly while
					// scattering.
					time=100.0f;
					// Once the speed is within one second's attenuation of zero it snaps to zero,
					// ending the impulse.
					if(scatterSpeedX>-SCATTERSPEED_ATTENUATION && scatterSpeedX<SCATTERSPEED_ATTENUATION) scatterSpeedX=0;
				}
			
				
				if(scatterSpeedY!=0){
					y+=scatterSpeedY*pSecondsElapsed;
					if(scatterSpeedY>0) {
					scatterSpeedY-=SCATTERSPEED_ATTENUATION*pSecondsElapsed;
					} else {
						scatterSpeedY+=SCATTERSPEED_ATTENUATION*pSecondsElapsed;
					}
					
					time=100.0f;
					if(		scatterSpeedY>-SCATTERSPEED_ATTENUATION 
							&& 
							scatterSpeedY<SCATTERSPEED_ATTENUATION) 
								scatterSpeedY=0;
				
					// Vertical scatter stops once it pushes the fish outside the band, leaving the
					// normal bobbing to bring it back.
					if(y>maxY || y<minY){
						scatterSpeedY=0;
					}
				}
			 
				
				
				// Respawn waits until the fish is a further half width past minX or maxX, e.g. x
				// beyond 840 or below -40 in the example above.
				if(		x>(maxX+getWidth()*0.5f) || 
						x<(minX-getWidth()*0.5f)){
						init();
				}
						 
				
			setPosition	(			x, 
									y);
	}
	
	

	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		super.preDraw(pGLState, pCamera);

		// Dithering is turned on before this sprite draws; nothing here turns it off.
		pGLState.enableDither();
	}
	
	
	/**
	 * A touch within one width and one height of the fish centre pushes it away. A touch to the
	 * right sends it left at SCATTERSPEED and flips it to face left.
	 */
	public void _touch(float x, float y){
			
			
			if(			Math.abs(x-getX())<getWidth() 
					&& 	Math.abs(y-getY())<getHeight()){
							
				 
				if(x>=getX()) { 
					scatterSpeedX=-SCATTERSPEED;
					if(directionXPlus==true) { 
						directionXPlus=false;
						setFlippedHorizontal(!directionXPlus);
						 
					}
				} else {
					scatterSpeedX=SCATTERSPEED;
					if(directionXPlus==false) {
						directionXPlus=true; 
						setFlippedHorizontal(!directionXPlus);
					}
					 
				}
							
							
				if(y>=getY()) {
					scatterSpeedY=-SCATTERSPEED;
				} else {
					scatterSpeedY=+SCATTERSPEED;				 
				} 
				
			}
		}
}
