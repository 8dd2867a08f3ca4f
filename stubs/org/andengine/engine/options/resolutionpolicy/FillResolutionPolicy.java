package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine's FillResolutionPolicy: the surface is filled whole, so its size is the view's. */
public class FillResolutionPolicy {
}
