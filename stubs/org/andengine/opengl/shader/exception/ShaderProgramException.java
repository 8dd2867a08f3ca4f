package org.andengine.opengl.shader.exception;

/** Stand-in for AndEngine's ShaderProgramException. */
public class ShaderProgramException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ShaderProgramException(final String pMessage) {
		super(pMessage);
	}
}
