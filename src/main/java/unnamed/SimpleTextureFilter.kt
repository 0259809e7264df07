/*
 * Draws a texture as a four-vertex triangle strip using the two shader files given to the base
 * class. onInit must run before onDraw, because it looks up the attribute locations and sets the
 * parameters that drawing relies on.
 */
package unnamed

import android.opengl.GLES20

class SimpleTextureFilter : BaseGlFilter(
    "filter/simple_texture_vertex20.glsl",
    "filter/simple_texture_fragment20.glsl"
) {

    private var posLocation = 0
    private var texCoordLocation = 0


    override fun onInit(programId: Int) {
        posLocation = GLES20.glGetAttribLocation(programId, "aPos")
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoor")

        setupParams(getMatrix(), getTextureMatrix(), getViewport(), getAspectRatio())
    }

    override fun onDraw(textureId: Int) {
        GLES20.glUseProgram(getProgramId())
        bindVertexAttributes(posLocation, texCoordLocation)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(getProgramId(), "sTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Unbinds the texture so it does not stay bound after the draw.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }
}
