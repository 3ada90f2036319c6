package cn.com.zalviza.core.egl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws a texture over the whole viewport with a Texture2dProgram. */
public final class FullFrameRect {
    /**
     * Two triangles drawn as a strip cover clip space -1..1. The order is bottom-left,
     * bottom-right, top-left, top-right, and TEX_COORDS matches it entry for entry.
     */
    private static final float[] VERTICES = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };
    private static final float[] TEX_COORDS = { 0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f };
    private static final FloatBuffer vertexBuf = wrap(VERTICES);
    private static final FloatBuffer texBuf = wrap(TEX_COORDS);

    private Texture2dProgram program;

    public FullFrameRect(Texture2dProgram program) {
        this.program = program;
    }

    private static FloatBuffer wrap(float[] data) {
        // 4 bytes per float, so 8 floats take 32 bytes. glVertexAttribPointer reads a direct
        // buffer in native byte order.
        FloatBuffer fb = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 so GL reads from the first vertex.
        fb.put(data).position(0);
        return fb;
    }

    public int createTextureObject() {
        return program.createTextureObject();
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        program.draw(texMatrix, vertexBuf, texBuf, textureId);
    }

    /** doEglCleanup: the GL program is deleted only while its context is still current. */
    public void release(boolean doEglCleanup) {
        // Repeated calls do nothing, because program is null after the first one.
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }
}
