/*
 * Universal Image Loader disk cache that expires entries by age. Saving stamps the file and
 * records the time in a synchronized map. get takes the age from that map, or from the file's own
 * timestamp when the map has no entry. A file older than the limit is deleted and forgotten. clear
 * and remove keep the map in step with the disk.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TimestampedFileCache extends BaseDiskCache {
    /**
     * Wrapped in a synchronized map so concurrent get and save calls can update it.
     */
    public final Map<File, Long> lastModifiedTimes = Collections
            .synchronizedMap(new HashMap<>());
    public final long maxAgeMillis;

    /**
     * The age is in seconds, the same unit as the other constructors.
     */
    public TimestampedFileCache(File directory, long maxAge) {
        this(directory, null, DefaultConfigurationFactory.createFileNameGenerator(), maxAge);
    }

    public TimestampedFileCache(File directory, File backupDirectory, long maxAgeSeconds) {
        this(directory, backupDirectory, DefaultConfigurationFactory.createFileNameGenerator(), maxAgeSeconds);
    }

    public TimestampedFileCache(File directory, File backupDirectory, FileNameGenerator fileNameGenerator,
                                long maxAgeSeconds) {
        super(directory, backupDirectory, fileNameGenerator);
        // Stored in milliseconds to match System.currentTimeMillis; for example, 86400 seconds
        // becomes 86,400,000 ms.
        this.maxAgeMillis = maxAgeSeconds * 1000;
    }

    @Override
    public boolean save(String key, InputStream source,
                        IoUtils.CopyListener listener) throws IOException {
        boolean saved = super.save(key, source, listener);
        // The file is stamped whether or not the save reported success.
        touchFile(key);
        return saved;
    }

    public final void touchFile(String key) {
        File file = getFile(key);
        long currentTime = System.currentTimeMillis();
        file.setLastModified(currentTime);
        lastModifiedTimes.put(file, currentTime);
    }

    @Override
    public void clear() {
        super.clear();
        lastModifiedTimes.clear();
    }

    @Override
    public File get(String key) {
        File file = super.get(key);
        if (file != null && file.exists()) {
            Long lastModified = lastModifiedTimes.get(file);
            long lastModifiedTimeMillis;
            // The file's timestamp is used after a restart, when the map is empty, and is
            // remembered if the file is still fresh.
            if (lastModified == null) {
                lastModifiedTimeMillis = file.lastModified();
            } else {
                lastModifiedTimeMillis = lastModified;
            }
            long currentTime = System.currentTimeMillis();
            long age = currentTime - lastModifiedTimeMillis;
            // For example, with a 60-second limit, a file stamped at t and read at t plus 61 s has
            // age 61,000 ms, which exceeds 60,000, so it is deleted.
            if (age > maxAgeMillis) {
                file.delete();
                lastModifiedTimes.remove(file);
            } else if (lastModified == null) {
                lastModifiedTimes.put(file, lastModifiedTimeMillis);
            }
        }
        return file;
    }

    @Override
    public boolean remove(String key) {
        // The map entry is removed by the file path before the base class deletes the file.
        lastModifiedTimes.remove(getFile(key));
        return super.remove(key);
    }

    @Override
    public boolean save(String key, Bitmap bitmap) throws IOException {
        boolean saved = super.save(key, bitmap);
        touchFile(key);
        return saved;
    }
}
