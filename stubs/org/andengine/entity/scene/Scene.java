package org.andengine.entity.scene;

import org.andengine.entity.Entity;

/** Stand-in for AndEngine's Scene: the root of the scene graph that the engine updates and draws. */
public class Scene extends Entity {
}
