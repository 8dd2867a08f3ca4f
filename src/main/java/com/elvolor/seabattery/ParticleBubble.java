/*
 * Particle system that releases bubble sprites from a strip at the bottom centre of the screen and
 * removes each bubble once it rises to a random height below the water surface sprite.
 */
package com.elvolor.seabattery;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.utils.Utils;

public class ParticleBubble extends BatchedSpriteParticleSystem{

	public ParticleBubble(final Sprite spriteWater, final float scrWidth, final float scrHeight,  ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The emitter is centred at x = scrWidth/2, y = 0 and is 70 wide and 1 high; it releases
		// 15 to 20 particles per second, with at most 500 alive at once.
		super(new RectangleParticleEmitter(scrWidth/2, 0 , 70, 1), 15,20, 500, pTextureRegion, pVertexBufferObjectManager);

		// Bubbles fly up
		addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(0, 0, 12, 30));
		addParticleInitializer(new AccelerationParticleInitializer<UncoloredSprite>(0, 0, 10, 30));
		addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.05f, 0.2f));
		
		
		// Each particle stores its own expiry height in valuef1.
		IParticleModifier<UncoloredSprite> modif = new IParticleModifier<UncoloredSprite>(){
			
			
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
				if (spriteWater == null)
				{
						pParticle.valuef1 = 1024;
				}
				else
				{
				// The top sits 0.485 of the scaled height above the sprite's y; for example, y
				// 100, height 800 and scale 1 give 488, so a bubble's limit is drawn from 244 to
				// 488. With no water sprite the limit is 1024.
				float waterTopY = spriteWater.getY() +  (spriteWater.getHeight() * 0.485f) * spriteWater.getScaleY();
				pParticle.valuef1=Utils.RandomFromToF(waterTopY * 0.5f, waterTopY);
				}
				
			}
			
			
			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
				float bubbleY = pParticle.getEntity().getY();
				
				
				
				if (bubbleY >= pParticle.valuef1 )
				{
					pParticle.setExpired(true);
				}
				
			} };
			addParticleModifier(modif);
			
			
		
	}

}
