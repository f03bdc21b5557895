/*
 * Describes one image load: its URL, an optional target size and the target view. The GIF flag is
 * computed once in the constructor, and the MD5 cache key lazily on first use. The view is held
 * weakly, so a pending request does not keep a discarded view alive.
 */
package cn.evrorio.analysis.youguo;

import android.view.View;

import cn.evrorio.analysis.data.common.utils.MD5Utils;
import cn.evrorio.analysis.youguo.utils.ImageUtils;

import java.lang.ref.WeakReference;

/**
 * Class that represents a request to load an image.
 */
public class ImageRequest {

    private WeakReference<View> viewRef;
    private String url, cacheKey;
    private boolean gif;
    /**
     * Zero in either dimension means no target size was given.
     */
    private int width, height;

    public ImageRequest(View view, String url) {
        this(view, url, 0, 0);
    }

    public ImageRequest(View view, String url, int width, int height) {
        viewRef = new WeakReference<>(view);
        this.url = url;
        this.width = width;
        this.height = height;
        gif = ImageUtils.isGifUrl(url);
    }

    public View getView() {
        // Returns null once the view has been garbage-collected.
        return viewRef != null ? viewRef.get() : null;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        if (cacheKey == null) {
            // Computed once and reused, so the same URL always maps to the same disk cache entry.
            cacheKey = MD5Utils.md5(url);
        }
        return cacheKey;
    }

    public boolean isGif() {
        return gif;
    }
}
