package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** Stand-in for AndEngine's LimitedFPSEngine: an engine whose frames come at most at the given rate. */
public class LimitedFPSEngine extends Engine {

	private final int mFramesPerSecond;

	/**
	 * Only reports the rate; AndEngine's waits between updates to keep it.
	 */
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFramesPerSecond = pFramesPerSecond;
	}

	@Override
	public int getFramesPerSecond() {
		return this.mFramesPerSecond;
	}
}
