package org.andengine.opengl.shader.exception;

/** Stand-in for AndEngine's ShaderProgramLinkException: a program failed to link. */
public class ShaderProgramLinkException extends ShaderProgramException {

	private static final long serialVersionUID = 1L;

	public ShaderProgramLinkException(final String pMessage) {
		super(pMessage);
	}
}
