package org.andengine.opengl.shader;

import java.util.ArrayList;

/** Stand-in for AndEngine's ShaderProgramManager: the shader programs that the game loaded. */
public class ShaderProgramManager {

	private final ArrayList<ShaderProgram> mShaderProgramsManaged = new ArrayList<ShaderProgram>();

	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
		if (!this.mShaderProgramsManaged.contains(pShaderProgram)) {
			this.mShaderProgramsManaged.add(pShaderProgram);
		}
	}
}
