/*
 * Loads images by URL for views or callbacks through three levels: an in-memory LruCache of
 * bitmaps, a disk cache directory, and an HTTP download. load checks memory synchronously; on a
 * miss it starts an ImageLoadTask that tries the disk cache in the background, downloads into the
 * disk cache on a miss, then decodes from disk and delivers the result on the main thread. GIF
 * URLs are decoded as Movie objects and never enter the memory cache. Both caches are static, so
 * all instances share them, and a view's tag records the URL it currently waits for so late
 * results for a reused view are dropped.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.LruCache;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import cn.evrorio.analysis.data.common.utils.FileUtils;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.youguo.view.GifView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images from the Web (showing cached images if available)
 * and binds images to ImageViews by URL.
 */
public class ImageLoader {

    public static volatile ImageLoader instance;
    /**
     * Disk cache limit: 10*1024*1024 = 10,485,760 bytes.
     */
    private final int maxCacheSize = 10 * 1024 * 1024;//10mb
    /**
     * Static and created at most once under the class lock, so every instance shares one memory
     * cache.
     */
    private static volatile LruCache<String, Bitmap> memoryCache;
    private static DiskCache diskCache;

    /**
     * If opening the disk cache throws, construction still completes with only the memory cache
     * set up.
     */
    public ImageLoader(Context context) {
        try {
            initMemoryCache();
            initDiskCache(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-pass decode: the first pass reads only the image bounds, the second decodes with a
     * sample size derived from them.
     */
    private Bitmap decodeBitmap(DiskCache.DiskCacheSnapshot snapshot, Pair<Integer, Integer> size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            String path = snapshot.getFile(0);
            BitmapFactory.decodeFile(path, options);
            // The entry's stored byte length is compared with the heap headroom from
            // getAvailableMemory before any pixels are decoded.
            long byteCount = snapshot.getLength(0);
            if (byteCount > getAvailableMemory()) {
                LogUtils.W("Do not have enough memory for the image");
                return null;
            }
            int sample = 1;
            if (size != null && size.first > 0 && size.second > 0) {
                int width = size.first;
                int height = size.second;
                // Integer ratios pick the coarser axis, e.g. a 1200x800 image for 300x300 gives
                // max(4, 2) = 4; a target larger than the image gives 0, which BitmapFactory
                // treats as 1.
                sample = Math.max(options.outWidth / width, options.outHeight / height);
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            LogUtils.W("Do not have enough memory for the image");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap loadBitmapFromDisk(String key) {
        try {
            DiskCache.DiskCacheSnapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                // A null size means the bitmap is decoded at full resolution.
                return decodeBitmap(snapshot, null);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return null;
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    private Object loadFromDisk(String cacheKey, boolean gif) {
        if (gif) {
            return loadMovieFromDisk(cacheKey);
        } else {
            return loadBitmapFromDisk(cacheKey);
        }
    }

    private void initMemoryCache() {
        if (memoryCache == null) {
            synchronized (ImageLoader.class) {
                if (memoryCache == null) {
                    // The cast applies before the division, so the limit is a tenth of the max
                    // heap in bytes, e.g. 256 MB gives 26,843,545.
                    int size = (int) Runtime.getRuntime().maxMemory() / 10;
                    memoryCache = new LruCache<String, Bitmap>(size) {

                        @Override
                        protected int sizeOf(String key, Bitmap bitmap) {
                            // Measuring in bytes makes the constructor's limit a byte budget
                            // rather than an entry count.
                            return byteSize(key, bitmap);
                        }

                        protected int byteSize(String key, Bitmap bitmap) {
                            return bitmap != null ? bitmap.getByteCount() : 0;
                        }
                    };
                }
            }
        }
    }

    private void cacheBitmap(Bitmap bitmap, String url) {
        // LruCache rejects null values, so a failed decode must not reach put.
        if (bitmap != null) {
            memoryCache.put(url, bitmap);
        }
    }

    private void setImageOnView(View view, Object result, String url) {
        // Memory-cache hits pass a null url, which skips the tag check because no tag has been set
        // for them yet.
        if (view == null)
            return;

        //the view may have been reused for another url, so check its tag
        if (url != null && !url.equals(view.getTag(R.id.youguo_image))) {
            return;
        }

        if (result instanceof Bitmap) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap((Bitmap) result);
            } else {
                // Views other than ImageView get the bitmap as their background.
                view.setBackgroundDrawable(new BitmapDrawable((Bitmap) result));
            }
        } else if (result instanceof Movie && view instanceof GifView) {
            ((GifView) view).setGifMovie((Movie) result);
        }
    }

    private void notifyCallback(Object result, ImageCallback callback) {
        if (callback != null)
            callback.onImageReceived(result);
    }

    /**
     * Makes at most two attempts: tryCount goes 2, 1, 0 through the loop and exits at -1; a
     * non-200 response or an exception moves to the next attempt.
     */
    private boolean downloadStream(String url, OutputStream os) {
        int tryCount = 2;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        HttpURLConnection conn = null;
        while (--tryCount >= 0) {
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bis = new BufferedInputStream(conn.getInputStream(), 1024);
                    bos = new BufferedOutputStream(os, 1024);
                    int b;
                    while ((b = bis.read()) != -1) {
                        bos.write(b);
                    }
                    // The stream is flushed when the finally block closes bos before the method
                    // returns.
                    return true;
                }
            } catch (Throwable e) {
                LogUtils.e(e);
            } finally {
                try {
                    FileUtils.close(bis);
                    FileUtils.close(bos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private boolean downloadImage(String url, String cacheKey) {
        try {
            // The download goes straight into a disk cache entry for the key; it is committed on
            // success, aborted otherwise, and the cache is flushed either way.
            DiskCache.DiskCacheEditor editor = diskCache.edit(cacheKey);
            boolean success = downloadStream(url, editor.newOutputStream(0));
            if (success) {
                editor.commit();
            } else {
                editor.abort();
            }
            diskCache.flush();
            if (success) {
                LogUtils.d("Load image from net success!");
                return true;
            }
            LogUtils.d("Load image from net failed!");
        } catch (Throwable e) {
            LogUtils.e(e);
        }

        return false;
    }

    /**
     * Headroom the heap can still grow into, e.g. max 256 MB, total 100 MB, free 40 MB gives 256 -
     * 60 = 196 MB.
     */
    private float getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        float used = (runtime.totalMemory() - runtime.freeMemory());
        return runtime.maxMemory() - used;
    }

    private Movie loadMovieFromDisk(String key) {
        try {
            DiskCache.DiskCacheSnapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                InputStream is = null;
                try {
                    is = new BufferedInputStream(snapshot.getInputStream(0));
                    // Movie.decodeStream rewinds while parsing, so the stream is buffered and
                    // marked with a 1 MB read limit.
                    is.mark(1024 * 1024);
                    return Movie.decodeStream(is);
                } catch (Exception e) {
                    LogUtils.e(e);
                } finally {
                    FileUtils.close(is);
                }
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return null;
    }

    private void initDiskCache(Context context) throws IOException {
        File cacheDir = new File(FileUtils.getBaseDir(context) + "/youguo/cache");
        diskCache = DiskCache.open(cacheDir, 1, 1, maxCacheSize);
    }

    public ImageLoadTask load(View view, String url, ImageCallback callback) {
        // A view may only be bound from the main thread; loads with only a callback skip this
        // check.
        if (view != null && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            LogUtils.d("Load image from memory cache success!");
            setImageOnView(view, bitmap, null);
            notifyCallback(bitmap, callback);
            // A memory hit is delivered synchronously and no task is returned.
            return null;
        }
        if (view != null) {
            // Set only on a miss, before the task starts, so setImageOnView can tell whether the
            // view still wants this URL.
            view.setTag(R.id.youguo_image, url);
        }

        // The two-argument request carries no target size, so bitmaps are later decoded at full
        // size.
        ImageLoadTask task = new ImageLoadTask(new ImageRequest(view, url), callback);
        task.execute();

        return task;
    }

    public class ImageLoadTask extends AsyncTask<Object, Void, Object> {

        private ImageRequest request;
        private ImageCallback callback;

        ImageLoadTask(ImageRequest request, ImageCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        /**
         * cancel(true) may interrupt the background work; clearing the callback keeps it from
         * being notified.
         */
        public void cancelLoad() {
            super.cancel(true);
            callback = null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                String key = request.getCacheKey();
                String url = request.getUrl();
                Object result = loadFromDisk(key, request.isGif());
                if (result != null) {
                    LogUtils.d("Load image from disk cache success!");
                    if (result instanceof Bitmap) {
                        // Disk hits are promoted into the memory cache so the next load of the
                        // same URL returns synchronously.
                        cacheBitmap((Bitmap) result, url);
                    }
                } else {
                    if (downloadImage(url, key)) {
                        boolean isGif = request.isGif();
                        // After a successful download the image is decoded from the fresh disk
                        // entry rather than from the network bytes.
                        result = loadFromDisk(key, isGif);
                        if (!isGif) {
                            // cacheBitmap ignores a null result, so a failed decode is not cached.
                            cacheBitmap((Bitmap) result, url);
                        }
                    }
                }
                return result;
            } catch (Throwable e) {
                LogUtils.e(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread; the callback is notified even when the result is null, so
            // callers learn of failures.
            if (result != null) {
                try {
                    View view = request.getView();
                    if (view != null) {
                        // Passing the request URL enables the tag check that drops results for a
                        // reused view.
                        setImageOnView(view, result, request.getUrl());
                    }
                } catch (Throwable e) {
                    LogUtils.e(e);
                }
            }
            notifyCallback(result, callback);
        }
    }


    public interface ImageCallback {
        /**
         * Receives a Bitmap, a Movie for GIF URLs, or null when loading failed.
         */
        void onImageReceived(Object result);
    }
}
