/*
 * Stand-in for the GPU beauty engine "beauty.engine.render" (a vendor SDK with native code): it
 * keeps the levels and configs set and renders nothing, handing each texture back unchanged.
 */
package beauty.engine.render;

import android.content.Context;
import android.graphics.SurfaceTexture;

import java.util.HashMap;
import java.util.Map;

public class TextureProcessor {

    private final Map<Integer, Float> levels = new HashMap<>();
    private final Map<String, Float> configs = new HashMap<>();

    public int processTexture(int textureId, SurfaceTexture surfaceTexture, int width, int height,
                              int outWidth, int outHeight, int rotation, float[] transform) {
        return textureId;
    }

    public void setBeautyLevel(int type, float level) {
        levels.put(type, level);
    }

    public void setBeautyConfig(String config, float value) {
        configs.put(config, value);
    }

    public void release() {
        levels.clear();
        configs.clear();
    }

    public static class TextureProcessorBuilder {

        public TextureProcessorBuilder setContext(Context context) {
            return this;
        }

        public TextureProcessorBuilder enableBeauty(boolean enabled) {
            return this;
        }

        public TextureProcessorBuilder enableFilter(boolean enabled) {
            return this;
        }

        public TextureProcessorBuilder enableReshape(boolean enabled) {
            return this;
        }

        public TextureProcessorBuilder enableSticker(boolean enabled) {
            return this;
        }

        public TextureProcessorBuilder enableDebug(boolean enabled) {
            return this;
        }

        public TextureProcessor build() {
            return new TextureProcessor();
        }
    }
}
