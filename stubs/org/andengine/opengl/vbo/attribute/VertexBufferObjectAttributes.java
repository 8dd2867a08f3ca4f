package org.andengine.opengl.vbo.attribute;

/** Stand-in for AndEngine's VertexBufferObjectAttributes: the vertex layout a shader is bound with. */
public class VertexBufferObjectAttributes {
}
