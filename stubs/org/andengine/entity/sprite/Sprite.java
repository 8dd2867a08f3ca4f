package org.andengine.entity.sprite;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Stand-in for AndEngine's Sprite: an entity showing a texture region, sized from the region unless
 * a size is given. Its shader program, when set, is bound in preDraw and unbound in postDraw.
 */
public class Sprite extends Entity {

	protected final ITextureRegion mTextureRegion;
	protected final VertexBufferObjectAttributes mVertexBufferObjectAttributes = new VertexBufferObjectAttributes();
	protected ShaderProgram mShaderProgram;
	protected int mBlendFunctionSource = GLES20.GL_ONE;
	protected int mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;
	protected boolean mFlippedHorizontal;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public ShaderProgram getShaderProgram() { return this.mShaderProgram; }
	public void setShaderProgram(final ShaderProgram pShaderProgram) { this.mShaderProgram = pShaderProgram; }
	public boolean isFlippedHorizontal() { return this.mFlippedHorizontal; }
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) { this.mFlippedHorizontal = pFlippedHorizontal; }

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	/**
	 * No texture or vertex buffer is bound here, unlike AndEngine's Sprite, whose preDraw binds
	 * its region's texture and its vertex buffer with the shader program, a default one unless
	 * another is set.
	 */
	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		GLES20.glBlendFunc(this.mBlendFunctionSource, this.mBlendFunctionDestination);
		if (this.mShaderProgram != null) {
			this.mShaderProgram.bind(pGLState, this.mVertexBufferObjectAttributes);
		}
	}

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mShaderProgram != null) {
			this.mShaderProgram.unbind(pGLState);
		}
		super.postDraw(pGLState, pCamera);
	}
}
