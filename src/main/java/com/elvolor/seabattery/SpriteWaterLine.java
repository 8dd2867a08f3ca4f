/*
 * Keeps a line sprite, drawn with the shared ShaderWaterLine program, at the water sprite's edge,
 * re-aligning its y every frame while x stays as construction set it.
 */
package com.elvolor.seabattery;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.utils.ShaderWaterLine;

public class SpriteWaterLine extends Sprite {

    Sprite spriteWater;

    public SpriteWaterLine(Sprite spriteWater, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(spriteWater.getX(),
                spriteWater.getY() + spriteWater.getHeight() * .5f * spriteWater.getScaleY() - pHeight * .05f,
                pWidth,
                pHeight,
                pTextureRegion,
                pVertexBufferObjectManager);
        setShaderProgram(ShaderWaterLine.getInstance());
        this.spriteWater = spriteWater;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (spriteWater != null) {
            // The offset is half the water's scaled height minus 5% of this line's height; e.g.
            // water y 300, height 400, scaleY .5 and line height 40 give 300 + 100 - 2 = 398.
            float yy = spriteWater.getY() + spriteWater.getHeight() * .5f * spriteWater.getScaleY() - this.getHeight() * .05f;
            setPosition(getX(), yy);
        }
    }
}
