/*
 * Stand-in for the GPU beauty engine "beauty.engine.render" (a vendor SDK with native code): the
 * callback side a preprocessor implements.
 */
package beauty.engine.render;

public interface TextureProcessorCallback {
}
