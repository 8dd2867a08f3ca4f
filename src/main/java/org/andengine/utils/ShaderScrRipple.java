/*
 * Supplies one lazily created ripple program that pairs ShaderWaterLine's vertex shader with its
 * own fragment shader. link pins the attribute slots, links, then stores the uniform locations in
 * static fields. bind switches the colour array off and loads the matrix and sampler, and unbind
 * switches the colour array back on. The static locations are valid only after link has run, and
 * the caller's uniform values apply only between bind and unbind.
 */
package org.andengine.utils;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/**
 * Full-screen ripple: displaces the texture in rings around the drop centre. The caller sets
 * sUniformResolution and sUniformTime after bind.
 */
public class ShaderScrRipple extends ShaderProgram {

	/**
	 * Created on the first getInstance call and kept for the process; the public constructor can
	 * still make others, and each one overwrites the shared static locations when it links.
	 */
	private static ShaderScrRipple instance;

	/**
	 * These stay -1 until link runs; GLES20 ignores uniform calls at location -1, so values set
	 * before link have no effect.
	 */
	public static int sUniformModelViewProjectionMatrixLocation = -1;
	public static int sUniformTexture0Location = -1;
	/** vec4: surface width, surface height, drop centre x and y in scene units. */
	public static int sUniformResolution = -1;
	/** vec2: time, from -2 up to 0, and alive, from 1 down to 0. */
	public static int sUniformTime = -1;

	public static ShaderScrRipple getInstance()
	{
		if(instance == null)
		{
			instance = new ShaderScrRipple();
		}
		return instance;
	}

	public ShaderScrRipple() {
		// This uses the same vertex stage as the water line program, so the attribute slots bound
		// in link must match what that shader declares.
		super(ShaderWaterLine.VERTEXSHADER, FRAGMENTSHADER);
	}

	// The scene's longer side is 1024 units, so the scene size follows from the surface size. Rings
	// spread from the drop as time runs and fade out as alive reaches 0.
	public static final String FRAGMENTSHADER =
					"precision highp float;\n" +
					"uniform sampler2D u_texture_0;\n" +
					"varying vec2 v_textureCoordinates;\n" +
					"uniform vec4 resolution;\n" +
					"uniform vec2 time;\n" +
					"void main() {\n" +
					"  vec2 scene = resolution.xy * (1024.0 / max(resolution.x, resolution.y));\n" +
					"  vec2 d = v_textureCoordinates - resolution.zw / scene;\n" +
					"  float dist = length(d);\n" +
					"  float run = time.x + 2.0;\n" +
					"  float wave = sin(dist * 80.0 - run * 20.0) * 0.02 * time.y * step(dist, run * 0.5);\n" +
					"  vec2 coords = v_textureCoordinates + (dist > 0.0 ? d / dist * wave : vec2(0.0));\n" +
					"  gl_FragColor = texture2D(u_texture_0, coords);\n" +
					"}";

	@Override
	protected void link(final GLState pGLState) throws ShaderProgramLinkException {
		// Attribute locations take effect only when the program links, so these binds must come
		// before super.link to pin position and texture coordinates to AndEngine's fixed slots.
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION);
		GLES20.glBindAttribLocation(this.mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES);

		super.link(pGLState);

		// Uniform locations exist only in a linked program, so they are read after super.link.
		sUniformModelViewProjectionMatrixLocation = this.getUniformLocation(ShaderProgramConstants.UNIFORM_MODELVIEWPROJECTIONMATRIX);
		sUniformTexture0Location = this.getUniformLocation(ShaderProgramConstants.UNIFORM_TEXTURE_0);
		// Example: a 1080 x 1920 surface gives a 576 x 1024 scene, so a drop at (100, 200) sits at
		// texture (0.174, 0.195). At time -2, run is 0 and no pixel moves; at time 0, run is 2 and
		// the ring reaches 1.0 texture units. The shift is at most 0.02 times alive, and the
		// centre pixel is left alone so nothing divides by zero.
		sUniformResolution = this.getUniformLocation("resolution");
		sUniformTime = this.getUniformLocation("time");
	}

	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		// The colour array is off for as long as this program is bound, so no colour attribute is
		// read; unbind turns it back on for the programs drawn after.
		GLES20.glDisableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);

		super.bind(pGLState, pVertexBufferObjectAttributes);

		// The matrix is read from GLState at each bind, so it follows the current projection and
		// model-view.
		GLES20.glUniformMatrix4fv(sUniformModelViewProjectionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		// The sampler reads texture unit 0.
		GLES20.glUniform1i(sUniformTexture0Location, 0);
	}

	@Override
	public void unbind(final GLState pGLState) throws ShaderProgramException {
		GLES20.glEnableVertexAttribArray(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION);
		super.unbind(pGLState);
	}
}
