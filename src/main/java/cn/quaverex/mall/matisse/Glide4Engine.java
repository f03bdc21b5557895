package cn.quaverex.mall.matisse;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the Matisse picker. The picker in use draws its own thumbnails, so
 * the engine has nothing to load.
 */
public class Glide4Engine implements ImageEngine {
}
