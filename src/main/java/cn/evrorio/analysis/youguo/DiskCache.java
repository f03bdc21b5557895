/*
 * Wraps Glide's DiskLruCache so callers work with paths and plain file streams: open creates the
 * cache, get wraps a committed entry as a read snapshot, and edit wraps an editor whose files the
 * caller writes and then commits or aborts. Each entry holds valueCount files, addressed by index
 * from zero.
 */
package cn.evrorio.analysis.youguo;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A size-bounded file cache (least recently used entries go first), kept by Glide's DiskLruCache.
 * Keys must be lower-case letters, digits, '_' or '-'.
 */
public class DiskCache {
    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, int maxSize) throws IOException {
        return new DiskCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * @return null when the key has no committed entry
     */
    public DiskCacheSnapshot get(String key) throws IOException {
        DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new DiskCacheSnapshot(value);
    }

    /**
     * @return null while another edit of the key is open
     */
    public DiskCacheEditor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new DiskCacheEditor(editor);
    }

    public void flush() throws IOException {
        // Writes pending journal changes to disk.
        cache.flush();
    }

    public static class DiskCacheSnapshot {
        private final DiskLruCache.Value value;

        DiskCacheSnapshot(DiskLruCache.Value value) {
            this.value = value;
        }

        public String getFile(int index) {
            // Returns only the file's path; the reader opens it.
            return value.getFile(index).getPath();
        }

        public long getLength(int index) {
            return value.getLength(index);
        }

        public InputStream getInputStream(int index) throws IOException {
            // Each call opens a new stream, which the caller must close.
            return new FileInputStream(value.getFile(index));
        }
    }

    public static class DiskCacheEditor {
        private final DiskLruCache.Editor editor;

        DiskCacheEditor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes straight into the editor's file for that index; close the stream before
            // commit so everything written is in the file.
            return new FileOutputStream(editor.getFile(index));
        }

        public void commit() throws IOException {
            // Makes the written files the entry's current value, seen by later get calls.
            editor.commit();
        }

        public void abort() throws IOException {
            // Drops the edit; the entry keeps its previous value, if it had one.
            editor.abort();
        }
    }
}
