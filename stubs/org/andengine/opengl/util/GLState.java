package org.andengine.opengl.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayDeque;

/**
 * Stand-in for AndEngine's GLState: the projection matrix with its stack, and the dither switch.
 * The model-view matrix stays the identity, since entities' transforms are not drawn here.
 */
public class GLState {

	private final float[] mProjectionGLMatrix = new float[16];
	private final ArrayDeque<float[]> mProjectionGLMatrixStack = new ArrayDeque<float[]>();
	private boolean mDitherEnabled;

	public GLState() {
		Matrix.setIdentityM(this.mProjectionGLMatrix, 0);
	}

	public void pushProjectionGLMatrix() {
		this.mProjectionGLMatrixStack.push(this.mProjectionGLMatrix.clone());
	}

	public void popProjectionGLMatrix() {
		System.arraycopy(this.mProjectionGLMatrixStack.pop(), 0, this.mProjectionGLMatrix, 0, 16);
	}

	public void orthoProjectionGLMatrixf(final float pLeft, final float pRight, final float pBottom, final float pTop, final float pZNear, final float pZFar) {
		Matrix.orthoM(this.mProjectionGLMatrix, 0, pLeft, pRight, pBottom, pTop, pZNear, pZFar);
	}

	public float[] getModelViewProjectionGLMatrix() {
		// This gives the live projection array, while AndEngine's GLState multiplies model-view
		// and projection into a separate array.
		return this.mProjectionGLMatrix;
	}

	/** Returns whether dithering was already on. */
	public boolean enableDither() {
		if (this.mDitherEnabled) {
			return true;
		}
		this.mDitherEnabled = true;
		GLES20.glEnable(GLES20.GL_DITHER);
		return false;
	}
}
