/*
 * Adds to the AndEngine scene one call that detaches all its children, so a rebuild starts from an
 * empty scene.
 */
package org.andengine.utils;

import org.andengine.entity.scene.Scene;

/**
 * The wallpaper's scene. Each build attaches a new set of entities, so the old set is taken away
 * first.
 */
public class MScene extends Scene {

	/** Detaches every entity that the last build attached. */
	public void _freeEntities() {
		detachChildren();
	}
}
