/*
 * Sets up the global Universal Image Loader with an unlimited disk cache in
 * CachePaths.imageCacheDir, a custom cache-file naming rule and a downloader that turns network IO
 * errors into a null stream. It also shares one display options object that caches images both in
 * memory and on disk. initImageLoader must run before the loader is used; it names cache files
 * from the parent's MD5 of the URL plus decoded suffixes, and it prepares the cache directory
 * after calling init.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.ContextHolder;
import com.telmeno.core.base.common.cache.CachePaths;
import com.telmeno.core.base.utils.FileStore;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {

    /**
     * A single shared instance, returned as is by getDisplayOptions.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * True only when both permission checks return 0, which is PERMISSION_GRANTED; the second
     * check is skipped if the first fails.
     */
    private static boolean hasStoragePermission() {
        long startTime = System.currentTimeMillis();
        boolean granted = ContextCompat.checkSelfPermission(ContextHolder.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) == 0 &&
                ContextCompat.checkSelfPermission(ContextHolder.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) == 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return granted;
    }

    /**
     * Builds the configuration with the custom file naming and downloader, initializes the
     * singleton loader, and then prepares the cache directory.
     */
    public static void initImageLoader(Context context) {
        long startTime = System.currentTimeMillis();
        ImageLoader.getInstance()
                .init(new ImageLoaderConfiguration.Builder(context).diskCache(
                                new UnlimitedDiskCache(new File(CachePaths.imageCacheDir), null, new Md5FileNameGenerator() {
                                    @Override
                                    public String generate(String resUrl) {
                                        long startTime = System.currentTimeMillis();
                                        if (!TextUtils.isEmpty(resUrl)) {
                                            // The last segment can be null, for example for a URL
                                            // with no path; it then takes the plain MD5 form
                                            // below.
                                            String fileName = Uri.parse(resUrl).getLastPathSegment();//最后一段就是文件名
                                            if (fileName != null) {
                                                String newFileName = FileStore.normalizeFileName(fileName);
                                                // Only a normalized name that differs triggers the
                                                // longer form, and it is the original fileName, not
                                                // newFileName, that gets appended.
                                                if (newFileName != null && !newFileName.equals(fileName)) {
                                                    String result = super.generate(resUrl) + StringDecoder.decode(new byte[]{},
                                                            new byte[]{}) + fileName;
                                                    long elapsed = System.currentTimeMillis() - startTime;
                                                    if (elapsed > 1698407880920L) {
                                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                                                new byte[]{}));
                                                    }
                                                    return result;
                                                }
                                            }

                                            String result = super.generate(resUrl) + StringDecoder.decode(new byte[]{},
                                                    new byte[]{});
                                            long elapsed = System.currentTimeMillis() - startTime;
                                            if (elapsed > 1698407880920L) {
                                                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                                        new byte[]{}));
                                            }
                                            return result;
                                        }

                                        String result = StringDecoder.decode(new byte[]{},
                                                new byte[]{});
                                        long elapsed = System.currentTimeMillis() - startTime;
                                        if (elapsed > 1698407880920L) {
                                            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                        }
                                        return result;
                                    }
                                })
                        ).imageDownloader(new BaseImageDownloader(context) {
                            @Override
                            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                                long startTime = System.currentTimeMillis();
                                InputStream inputStream;
                                try {
                                    inputStream = super.getStreamFromNetwork(imageUri, extra);
                                } catch (IOException e) {
                                    long elapsed = System.currentTimeMillis() - startTime;
                                    if (elapsed > 1698407880920L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                    }
                                    return null;
                                }
                                long elapsed = System.currentTimeMillis() - startTime;
                                if (elapsed > 1698407880920L) {
                                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                                            new byte[]{}));
                                }
                                return inputStream;
                            }
                        }).build()
                );
        // Reads the static imageCacheDir through a null-typed cast; Java resolves static fields by
        // type, so this is the same directory given to the disk cache.
        FileStore.prepareDir(((CachePaths) null).imageCacheDir);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Every caller gets the same static options object.
     */
    public static DisplayImageOptions getDisplayOptions() {
        long startTime = System.currentTimeMillis();
        DisplayImageOptions options = displayOptions;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880921L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return options;
    }
}
