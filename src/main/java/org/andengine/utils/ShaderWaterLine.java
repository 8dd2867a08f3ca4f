/*
 * Shader program that draws a texture with its rows displaced by a moving cosine wave. One lazily
 * created instance is shared, and a static clock is advanced by _update and cleared by _resetTime.
 * link binds the attribute slots before linking and caches the uniform locations afterwards. bind
 * uses those locations to load the matrix, texture unit and clock each time the program is bound.
 * bind also switches off the colour attribute, and unbind switches it back on.
 */
package org.andengine.utils;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderWaterLine  extends ShaderProgram {

	private static ShaderWaterLine  	instance;
	
	/**
	 * Seconds added up by _update and shared by every user of the shader. bind sends twice this
	 * value, so the wave phase moves 2 radians per second.
	 */
	public static float 	time	=0.0f;
	
	/**
	 * These stay -1 until link runs; GL ignores uniform calls made at location -1, so a bind
	 * before any link sets no uniforms.
	 */
	public static int sUniformModelViewProjectionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	public static int sUniformTime = -1;
	
	public static ShaderWaterLine getInstance() 
	{
		if(instance == null) 
		{
			instance = new ShaderWaterLine();
		}
		return instance;
	}
	
	
	public static void _update(float pSecondsElapsed)
	{
		time+=pSecondsElapsed;
	}
		
	
	public ShaderWaterLine() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}

	public static final String VERTEXSHADER =
		"precision highp float;\n" +
		"uniform mat4 u_modelViewProjectionMatrix;\n" +
		"attribute vec4 a_position;\n" +
		"attribute vec2 a_textureCoordinates;\n" +
		"varying vec2 v_textureCoordinates;\n" +
		"void main() {\n"+
			"\tv_textureCoordinates = a_textureCoordinates;\n" +
			"\tgl_Position = u_modelViewProjectionMatrix * a_position;\n" +
		"}";

	// Shifts texture lookups vertically by a time-driven cosine wave
	public static final String FRAGMENTSHADER =
				    "precision highp float;\n" +
					"uniform sampler2D u_texture_0;\n" +
					"varying  vec2 v_textureCoordinates;\n" +
					"uniform float time;\n" +
					"void main() {\n"+
					"  float cx=v_textureCoordinates.x;"+
					"  float cy=v_textureCoordinates.y;"+
					"  float cy1=cy+cos(time+(5.0*(1.0-cx)))/50.0;\n" +
					"   vec2 coords=vec2(cx,cy1);"+
					"\tvec4  col=texture2D(u_texture_0,coords);"+
					"\tgl_FragColor = col; "+
					"\n}";
	
	
				

	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		// Attribute locations must be bound before linking, because GL applies
		// glBindAttribLocation only at the next link.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);
		
		// Uniform locations exist only after a successful link, so they are looked up after
		// super.link.
		sUniformModelViewProjectionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		sUniformTime = this.getUniformLocation("time");
	}

	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// The colour attribute is disabled because this shader declares no colour input; unbind
		// re-enables it for whatever program draws next.
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		
		super.bind(pGLState, pVertexBufferObjectAttributes);
		
		GLES20.glUniformMatrix4fv(sUniformModelViewProjectionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		// The sampler reads texture unit 0.
		GLES20.glUniform1i(sUniformTexture0Location, 0);
		GLES20.glUniform1f(sUniformTime, 2.0f * time);
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}
	
	
	/**
	 * Restarts the wave phase at zero for every user of the shared clock.
	 */
	public static void _resetTime() {
		time	=0.0f;
	}
	
}
