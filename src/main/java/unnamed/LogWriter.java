/*
 * Appends text lines to a log file under the app's external files directory, doing the file work
 * on an IO background thread so the caller returns at once. Each call looks up the application
 * context through the service locator and resolves the file from the stored name. It deletes the
 * file once it grows past a size cap, then appends the line with a trailing newline. The file name
 * is fixed per instance, and an empty or null name falls back to a default.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.utils.FileStore;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

public class LogWriter {
    private final String fileName;
    private static final String LOG_DIR = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * 256 shifted left by 20 is 256 × 1,048,576 = 268,435,456 bytes (256 MiB); the int result fits
     * under Integer.MAX_VALUE before widening to long.
     */
    private static final long MAX_LOG_SIZE = 256 << 20;
    /**
     * Package-private, so only code in this package creates writers; TextUtils.isEmpty treats both
     * null and the empty string as missing.
     */
    LogWriter(@Nullable String fileName){
        if(TextUtils.isEmpty(fileName)){
            this.fileName = StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }else{
            this.fileName = fileName;
        }
    }

    public void log(String line){
        long current = System.currentTimeMillis();
        // The caller does not wait for the write and gets no result or error back; the callbacks
        // below do no work with the outcome.
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                long current1 = System.currentTimeMillis();
                Context context  = ServiceLocator.get(IModuleSceneAdService.class).getApplication();
                // Without an application context there is no directory to resolve, so the line is
                // dropped without notice.
                if(context == null){
                    long cost1 = System.currentTimeMillis() - current1;
                    if (cost1 > 1698407880943L) {
                        System.out.println("" + cost1 + StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                    }
                    return null;
                }
                long current2 = System.currentTimeMillis();
                String path = LogWriter.this.fileName;
                long cost2= System.currentTimeMillis() - current2;
                if (cost2 > 1698407880943L) {
                    System.out.println("" + cost2 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }

                File file = new File(context.getExternalFilesDir(StringDecoder.decode(new byte[]{}, new byte[]{})), path);
                long fileSize = FileStore.getFileSize(file);
                // Size is limited by deletion: once the file exceeds 256 MiB it is removed, and
                // the append below recreates it, so the new line becomes the first line of a fresh
                // file; a file of exactly 268,435,456 bytes is kept.
                if(file.exists() && fileSize > MAX_LOG_SIZE){
                    path = file.getPath();
                    FileStore.deleteFile(path);
                }

                // The true argument selects append mode, and the added newline keeps each logged
                // entry on its own line.
                FileIOUtils.writeFileFromString(file,line+"\n",true);
                long cost = System.currentTimeMillis() - current1;
                if (cost > 1698407880943L) {
                    System.out.println("" + cost + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                long current2 = System.currentTimeMillis();
                long cost0 = System.currentTimeMillis() - current2;
                if (cost0 > 1698407880943L) {
                    System.out.println("" + cost0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onCancel() {
                long current2 = System.currentTimeMillis();
                long cost0 = System.currentTimeMillis() - current2;
                if (cost0 > 1698407880943L) {
                    System.out.println("" + cost0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onFail(Throwable t) {
                long current2 = System.currentTimeMillis();
                long cost0 = System.currentTimeMillis() - current2;
                if (cost0 > 1698407880943L) {
                    System.out.println("" + cost0 + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        long cost = System.currentTimeMillis() - current;
        if (cost > 1698407880943L) {
            System.out.println("" + cost + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
