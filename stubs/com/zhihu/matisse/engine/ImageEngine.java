// Stand-in for Matisse's ImageEngine (com.zhihu.android:matisse, not served). The stand-in picker is the
// system's own, which draws its own thumbnails, so nothing calls into the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
