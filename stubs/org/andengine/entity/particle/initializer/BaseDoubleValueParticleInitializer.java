package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Stand-in for AndEngine's BaseDoubleValueParticleInitializer: draws two values, each within its range. */
public abstract class BaseDoubleValueParticleInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final float mMinValueA;
	private final float mMaxValueA;
	private final float mMinValueB;
	private final float mMaxValueB;

	public BaseDoubleValueParticleInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB, final float pMaxValueB) {
		this.mMinValueA = pMinValueA;
		this.mMaxValueA = pMaxValueA;
		this.mMinValueB = pMinValueB;
		this.mMaxValueB = pMaxValueB;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onInitializeParticle(pParticle,
				this.mMinValueA + (float) Math.random() * (this.mMaxValueA - this.mMinValueA),
				this.mMinValueB + (float) Math.random() * (this.mMaxValueB - this.mMinValueB));
	}

	protected abstract void onInitializeParticle(final Particle<T> pParticle, final float pValueA, final float pValueB);
}
