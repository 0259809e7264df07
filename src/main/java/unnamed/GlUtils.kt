/*
 * Thin Kotlin wrappers over Android's GLES20 bindings, plus a few GLES30, GLES31 and GLES11Ext
 * symbols, exposing GL enum values as properties and GL object names as UInt. Most constants are
 * stored as UInt, while the wrapper functions take Int, so callers convert with toInt() at each
 * call. The init block fills every constant when the object is first used. The gen and delete
 * helpers route UIntArray handles through useInts, which gives GL an IntArray copy and writes
 * results back, so generated names land in the caller's array.
 */
package unnamed

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLES31
import android.os.Build
import androidx.annotation.RequiresApi
import java.nio.Buffer
import java.nio.FloatBuffer

object GlUtils {
    /**
     * Kept as Int so they compare directly with values read back by getShaderiv or getProgramiv,
     * for example result[0] == TRUE after querying COMPILE_STATUS.
     */
    val TRUE: Int
    val FALSE: Int
    val COMPILE_STATUS: UInt
    val FRAMEBUFFER: UInt
    val TEXTURE0: UInt
    val TEXTURE_EXTERNAL_OES: UInt
    val VERTEX_SHADER: UInt
    val FRAGMENT_SHADER: UInt
    val RGBA: UInt
    val TRIANGLES: UInt
    val FLOAT: UInt
    val UNSIGNED_BYTE: UInt
    /**
     * Stored as Float so they can be passed straight to texParameterf as a filter value.
     */
    val NEAREST: Float
    val LINEAR: Float
    val TEXTURE_WRAP_S: UInt
    val TEXTURE_WRAP_T: UInt
    val CLAMP_TO_EDGE: Int
    val TEXTURE_MIN_FILTER: UInt
    val TEXTURE_MAG_FILTER: UInt
    val FRAMEBUFFER_COMPLETE: UInt
    val COLOR_ATTACHMENT0: UInt
    /**
     * Int so it can go straight to getIntegerv, which by the GL standard fills four values:
     * viewport x, y, width and height.
     */
    val VIEWPORT: Int
    val LINK_STATUS: UInt
    val TRIANGLE_FAN: UInt
    val TRIANGLE_STRIP: UInt
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    val SHADER_STORAGE_BUFFER: UInt

    /**
     * Returns and clears one recorded GL error flag as a UInt, comparable with the UInt constants;
     * GL_NO_ERROR reads as 0u.
     */
    fun getError() = GLES20.glGetError().toUInt()

    // Runs block on an IntArray copy of source, then writes count elements starting at pos back into source.
    inline fun <T> useInts(source: UIntArray, pos: Int = 0, count: Int = source.size, block: (IntArray) -> T): T {
        // Copies the whole array, not just the range, so block can read any element; the signed
        // conversion keeps the bit pattern, so values round-trip unchanged.
        val ints = IntArray(source.size) { source[it].toInt() }
        return block(ints).also {
            // Only pos until pos+count is copied back: with size 4, pos 0 and count 2, indices 0
            // and 1 are updated while 2 and 3 keep their old values. pos+count above source.size
            // throws an index exception after block has already run.
            for (i in pos until count + pos) {
                source[i] = ints[i].toUInt()
            }
        }
    }

    fun createProgram() = GLES20.glCreateProgram().toUInt()
    /**
     * type is a raw Int such as VERTEX_SHADER.toInt(); GL returns 0 on failure, which reaches the
     * caller as 0u.
     */
    fun createShader(type: Int) = GLES20.glCreateShader(type).toUInt()

    /**
     * Goes through GLES30, so it needs an OpenGL ES 3.0 context, unlike the GLES20 wrappers around
     * it.
     */
    fun bindBufferBase(target: Int, index: Int, id: Int) {
        GLES30.glBindBufferBase(target, index, id)
    }

    fun enableVertexAttribArray(index: Int) = GLES20.glEnableVertexAttribArray(index)
    fun activeTexture(unit: Int) = GLES20.glActiveTexture(unit)
    fun bindTexture(target: Int, texture: Int) = GLES20.glBindTexture(target, texture)
    fun texParameterf(target: Int, parameter: Int, value: Float) = GLES20.glTexParameterf(target, parameter, value)
    fun texParameteri(target: Int, parameter: Int, value: Int) = GLES20.glTexParameteri(target, parameter, value)
    fun uniformMatrix4fv(location: Int, count: Int, transpose: Boolean, value: FloatArray) =
        GLES20.glUniformMatrix4fv(location, count, transpose, value, 0)

    fun uniformMatrix4fv(location: Int, count: Int, transpose: Boolean, value: FloatBuffer) = GLES20.glUniformMatrix4fv(location, count, transpose, value)
    fun compileShader(shader: Int) = GLES20.glCompileShader(shader)
    fun linkProgram(program: Int) = GLES20.glLinkProgram(program)
    fun useProgram(program: Int) = GLES20.glUseProgram(program)
    fun shaderSource(shader: Int, source: String) = GLES20.glShaderSource(shader, source)
    fun vertexAttribPointer(index: Int, size: Int, type: Int, normalized: Boolean, stride: Int, pointer: Buffer) =
        GLES20.glVertexAttribPointer(index, size, type, normalized, stride, pointer)

    fun bindBuffer(target: Int, id: Int) = GLES20.glBindBuffer(target, id)
    fun disableVertexAttribArray(index: Int) = GLES20.glDisableVertexAttribArray(index)
    fun drawArrays(mode: Int, first: Int, count: Int) = GLES20.glDrawArrays(mode, first, count)
    fun bindFramebuffer(target: Int, id: Int) = GLES20.glBindFramebuffer(target, id)
    fun framebufferTexture2D(target: Int, attachment: Int, textureTarget: Int, texture: Int, level: Int) =
        GLES20.glFramebufferTexture2D(target, attachment, textureTarget, texture, level)

    fun texImage2D(target: Int, level: Int, internalFormat: Int, width: Int, height: Int, border: Int, format: Int, type: Int, pixels: Buffer?) =
        GLES20.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels)

    fun attachShader(program: Int, shader: Int) = GLES20.glAttachShader(program, shader)

    fun getUniformLocation(program: Int, name: String) = GLES20.glGetUniformLocation(program, name)

    fun uniform4fv(location: Int, count: Int, value: FloatArray) = GLES20.glUniform4fv(location, count, value, 0)
    fun uniform4fv(location: Int, count: Int, value: FloatBuffer) = GLES20.glUniform4fv(location, count, value)
    fun deleteProgram(program: Int) = GLES20.glDeleteProgram(program)
    fun getAttribLocation(program: Int, name: String) = GLES20.glGetAttribLocation(program, name)
    /**
     * Passes null data, so GL allocates size bytes of undefined contents for the bound buffer, to
     * be filled later.
     */
    fun bufferData(target: Int, size: Int, usage: Int) = GLES20.glBufferData(target, size, null, usage)

    /**
     * count must not exceed array.size; after deletion the unchanged names are copied back into
     * array.
     */
    inline fun deleteBuffers(count: Int, array: UIntArray) = useInts(array, count = count) {
        GLES20.glDeleteBuffers(count, it, 0)
    }

    inline fun deleteTextures(count: Int, array: UIntArray) = useInts(array, count = count) {
        GLES20.glDeleteTextures(count, it, 0)
    }

    /**
     * GL writes count new names into the IntArray copy, and useInts copies them back into array[0
     * until count].
     */
    inline fun genTextures(count: Int, array: UIntArray) = useInts(array, count = count) {
        GLES20.glGenTextures(count, it, 0)
    }

    inline fun genBuffers(count: Int, array: UIntArray) = useInts(array, count = count) {
        GLES20.glGenBuffers(count, it, 0)
    }

    inline fun deleteFramebuffers(count: Int, array: UIntArray) = useInts(array, count = count) {
        GLES20.glDeleteFramebuffers(count, it, 0)
    }

    inline fun genFramebuffers(count: Int, array: UIntArray) = useInts(array, count = count) {
        GLES20.glGenFramebuffers(count, it, 0)
    }

    /**
     * Compare the result with FRAMEBUFFER_COMPLETE before rendering into the bound framebuffer.
     */
    fun checkFramebufferStatus(target: Int) = GLES20.glCheckFramebufferStatus(target).toUInt()
    fun deleteShader(shader: Int) = GLES20.glDeleteShader(shader)
    fun getShaderInfoLog(shader: Int) = GLES20.glGetShaderInfoLog(shader)
    /**
     * Writes the queried value into result[0], so result needs at least one element.
     */
    fun getShaderiv(shader: Int, parameter: Int, result: IntArray) = GLES20.glGetShaderiv(shader, parameter, result, 0)
    fun getProgramInfoLog(program: Int) = GLES20.glGetProgramInfoLog(program)
    fun getProgramiv(program: Int, parameter: Int, result: IntArray) = GLES20.glGetProgramiv(program, parameter, result, 0)
    fun getIntegerv(parameter: Int, array: IntArray) = GLES20.glGetIntegerv(parameter, array, 0)
    /**
     * indices is read from client memory at draw time, with type giving the element width, such as
     * UNSIGNED_BYTE.toInt().
     */
    fun drawElements(mode: Int, count: Int, type: Int, indices: Buffer) = GLES20.glDrawElements(mode, count, type, indices)
    /**
     * Runs once, on first access to GlUtils, and only reads static GL constants, so it needs no GL
     * context.
     */
    init {
        VIEWPORT = GLES20.GL_VIEWPORT
        UNSIGNED_BYTE = GLES20.GL_UNSIGNED_BYTE.toUInt()
        FLOAT = GLES20.GL_FLOAT.toUInt()
        FALSE = GLES20.GL_FALSE
        TRUE = GLES20.GL_TRUE
        RGBA = GLES20.GL_RGBA.toUInt()
        TRIANGLES = GLES20.GL_TRIANGLES.toUInt()
        TRIANGLE_FAN = GLES20.GL_TRIANGLE_FAN.toUInt()
        TRIANGLE_STRIP = GLES20.GL_TRIANGLE_STRIP.toUInt()
        TEXTURE0 = GLES20.GL_TEXTURE0.toUInt()
        TEXTURE_EXTERNAL_OES = GLES11Ext.GL_TEXTURE_EXTERNAL_OES.toUInt()
        TEXTURE_MIN_FILTER = GLES20.GL_TEXTURE_MIN_FILTER.toUInt()
        TEXTURE_MAG_FILTER = GLES20.GL_TEXTURE_MAG_FILTER.toUInt()
        TEXTURE_WRAP_S = GLES20.GL_TEXTURE_WRAP_S.toUInt()
        TEXTURE_WRAP_T = GLES20.GL_TEXTURE_WRAP_T.toUInt()
        CLAMP_TO_EDGE = GLES20.GL_CLAMP_TO_EDGE
        NEAREST = GLES20.GL_NEAREST.toFloat()
        LINEAR = GLES20.GL_LINEAR.toFloat()
        FRAMEBUFFER = GLES20.GL_FRAMEBUFFER.toUInt()
        FRAMEBUFFER_COMPLETE = GLES20.GL_FRAMEBUFFER_COMPLETE.toUInt()
        COLOR_ATTACHMENT0 = GLES20.GL_COLOR_ATTACHMENT0.toUInt()
        COMPILE_STATUS = GLES20.GL_COMPILE_STATUS.toUInt()
        LINK_STATUS = GLES20.GL_LINK_STATUS.toUInt()
        VERTEX_SHADER = GLES20.GL_VERTEX_SHADER.toUInt()
        FRAGMENT_SHADER = GLES20.GL_FRAGMENT_SHADER.toUInt()
        SHADER_STORAGE_BUFFER = GLES31.GL_SHADER_STORAGE_BUFFER.toUInt()
    }
}
