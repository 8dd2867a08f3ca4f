/*
 * Animates a light band over a water sprite, twice the water's width and sized and bounded at
 * construction. Each frame it drifts horizontally at 50 units per second, reversing at either
 * bound, and resets its height to 30% of the water's current height.
 */
package com.elvolor.seabattery;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteLight extends Sprite {

    boolean moveLeft = true;
    float minX, maxX;
    Sprite spriteWater;

    public SpriteLight(Sprite spriteWater, float scrHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(spriteWater.getX(),
                0f,
                spriteWater.getWidth() * 2f,
                scrHeight * .3f,
                pTextureRegion,
                pVertexBufferObjectManager);
        // Source factor GL_ONE with a one-minus-source-alpha destination treats the texture's
        // colours as already multiplied by alpha.
        setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // The bounds let the light's centre swing half a water width either side of the water's x;
        // e.g. water x 100, width 200 gives light width 400, maxX 200, minX 0.
        maxX = spriteWater.getX() - spriteWater.getWidth() * .5f + this.getWidth() * .5f;
        minX = spriteWater.getX() + spriteWater.getWidth() * .5f - this.getWidth() * .5f;
        this.spriteWater = spriteWater;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (spriteWater != null) {
            float lightHeight = this.spriteWater.getHeight() * .3f, x = this.getX(), y = lightHeight * .5f;
            if (moveLeft) {
                x -= pSecondsElapsed * 50f;
            } else {
                x += pSecondsElapsed * 50f;
            }
            // The step is applied before this check, so x can pass a bound by up to one frame's
            // step before the direction flips.
            if (moveLeft && x < minX) {
                moveLeft = false;
            }
            if (moveLeft == false && x > maxX) {
                moveLeft = true;
            }
            // y is always half the new height, both taken from the water's unscaled height.
            setPosition(x, y);
            setHeight(lightHeight);
        }
    }
}
