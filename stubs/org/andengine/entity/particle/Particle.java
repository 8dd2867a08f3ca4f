package org.andengine.entity.particle;

import org.andengine.entity.Entity;

/** Stand-in for AndEngine's Particle: an entity moved by its velocity and acceleration until it expires. */
public class Particle<T extends Entity> {

	private final T mEntity;
	private boolean mExpired;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;
	/** A free value for a modifier's own use. */
	public float valuef1;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public T getEntity() { return this.mEntity; }
	public boolean isExpired() { return this.mExpired; }
	public void setExpired(final boolean pExpired) { this.mExpired = pExpired; }

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	/**
	 * Expiry here comes only from setExpired; AndEngine's Particle also counts its lifetime and
	 * expires itself once a set expire time passes.
	 */
	void onUpdate(final float pSecondsElapsed) {
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
		this.mEntity.onUpdate(pSecondsElapsed);
	}
}
