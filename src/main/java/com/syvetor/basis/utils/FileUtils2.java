/*
 * Static helpers that move text, raw bytes and bitmaps between files, app assets and memory.
 * Errors inside the I/O steps are printed and turned into a false, null or partial result instead
 * of being thrown. The write methods first call ensureFile so that missing parent directories and
 * the target file exist. They then open a stream and release it through closeQuietly in a finally
 * block. deleteFile and deleteDirectoryContents call each other to remove a directory tree from
 * the leaves up.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils2 {

    /**
     * Returns true only when the whole string was handed to the writer without an exception. An
     * empty path or empty contents is rejected up front, so this never creates an empty file. With
     * append false, an existing file is truncated first.
     */
    public static boolean writeStringToFile(String filePath, String contents, boolean append) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(contents)) {
            return false;
        }

        FileWriter fileWriter = null;
        boolean result = false;
        try {
            // FileWriter creates the file but not its parent directories, so those are made here
            // first.
            ensureFile(filePath);
            fileWriter = new FileWriter(filePath, append);
            fileWriter.write(contents);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileWriter);
        }
        return result;
    }

    /**
     * Reads an asset as text in the platform default charset. Returns null when context is null or
     * the path is empty. Otherwise it returns a string even if opening or reading fails, holding
     * whatever was read before the failure, possibly empty.
     */
    public static String readAssetText(Context context, String assetPath) {
        String text = null;

        if (context != null && !TextUtils.isEmpty(assetPath)) {
            StringBuilder builder = new StringBuilder();

            InputStreamReader streamReader = null;
            BufferedReader reader = null;
            try {
                String line;

                streamReader = new InputStreamReader(
                        context.getResources().getAssets().open(assetPath));
                reader = new BufferedReader(streamReader);

                // readLine strips line terminators, so lines are joined end to end: an asset
                // holding "a\nb" yields "ab".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Either reader may still be null if opening failed; closeQuietly skips null and
                // prints any close error.
                closeQuietly(streamReader);
                closeQuietly(reader);
            }

            text = builder.toString();
        }

        return text;
    }

    /**
     * Same line-joining read as readAssetText, but from the filesystem. Returns null for an empty
     * path or a file that does not exist, and otherwise the text read so far, even when an I/O
     * error interrupts it.
     */
    public static String readFileText(String filePath) {
        String text = null;

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }

            StringBuilder builder = new StringBuilder();

            InputStreamReader streamReader = null;
            BufferedReader reader = null;
            try {
                String line;

                streamReader = new InputStreamReader(
                        new FileInputStream(file));
                reader = new BufferedReader(streamReader);

                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(streamReader);
                closeQuietly(reader);
            }

            text = builder.toString();
        }

        return text;
    }

    /**
     * Decodes a response body to text, gunzipping it first when it starts with the GZIP magic
     * bytes. The array must not be null, because its length is read outside the try. An empty or
     * one-byte array gives magic 0 and is read as plain text. Errors leave the partial text in the
     * result.
     */
    public static String readTextFromBytes(byte[] response) {
        // Builds a 16-bit value from the first two bytes. For 0x1f, 0x8b the high byte shifts to
        // 0x1f00 and the low byte is masked to 0x8b, giving 0x1f8b, which is 8075. A negative
        // first byte keeps the value negative, so it can never match.
        int magic = response.length < 2 ? 0 : (response[0] << 8) | (response[1] & 255);

        InputStream in2 = null;
        StringBuilder builder = new StringBuilder();
        try {
            InputStream in = new ByteArrayInputStream(response);
            // 8075 == 0x1f8b, the GZIP header
            if (magic == 8075) {
                in2 = new GZIPInputStream(in);
            } else {
                in2 = in;
            }
            // The charset name comes from StringDecoder and the reader buffers 1000 chars; lines
            // are joined without their terminators.
            BufferedReader br = new BufferedReader(new InputStreamReader(in2, StringDecoder.decode(new byte[]{}, new byte[]{})), 1000);
            while (true) {
                String line = br.readLine();
                if (line != null) {
                    builder.append(line);
                } else {
                    // The finally block also closes in2, which covers exits through an exception
                    // before this point.
                    in2.close();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in2);
        }
        return builder.toString();
    }

    /**
     * Unlike writeStringToFile, an empty array is accepted: the file is created, or truncated when
     * append is false, and true is returned.
     */
    public static boolean writeBytesToFile(byte[] bytes, String filePath, boolean append) {
        if (bytes == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            // If ensureFile failed and returned null, the FileOutputStream constructor throws a
            // NullPointerException, which is caught and yields false.
            File file = ensureFile(filePath);
            fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }

        return result;
    }

    /**
     * Writes the bitmap at quality 100 in the given format, overwriting any existing file. A null
     * or recycled bitmap, an empty path or a null format returns false without touching disk.
     * Otherwise the result is what Bitmap.compress reports.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, Bitmap.CompressFormat compressFormat) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(filePath) || compressFormat == null) {
            return false;
        }

        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            ensureFile(filePath);
            fileOutputStream = new FileOutputStream(filePath);
            result = bitmap.compress(compressFormat, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }

        return result;
    }

    /**
     * Returns a File for the path after creating any missing parent directories and the file
     * itself. An existing file is returned untouched. An empty path or an error gives null; a path
     * with no parent component makes dir null, and the resulting exception is caught.
     */
    public static File ensureFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        try {
            File file = new File(filePath);
            File dir = file.getParentFile();

            if (!dir.exists()) {
                // The mkdirs result is not checked; a failure shows up as an IOException from
                // createNewFile.
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Contents go first because File.delete fails on a non-empty directory. For a plain file,
     * deleteDirectoryContents returns false at once and the file itself is then deleted. Errors
     * are printed, and nothing reports whether deletion succeeded.
     */
    public static void deleteFile(String path) {
        try {
            deleteDirectoryContents(path);
            File file = new File(path);
            file.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes everything inside a directory but leaves the directory itself. Returns false when
     * the path does not exist or is not a directory. Otherwise it returns true only if at least
     * one subdirectory was found; removing plain files alone leaves it false.
     */
    public static boolean deleteDirectoryContents(String path) {
        File filePath = new File(path);
        if (!filePath.exists()) {
            return false;
        }
        if (!filePath.isDirectory()) {
            return false;
        }

        String[] files = filePath.list();
        boolean isFileDeleted = false;
        for (int i = 0; i < files.length; i++) {
            File file;
            // Adds File.separator only when the path lacks a trailing one, so "/a/" and "/a" both
            // give "/a/x" for an entry x.
            if (path.endsWith(File.separator)) {
                file = new File(path + files[i]);
            } else {
                file = new File(path + File.separator + files[i]);
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                // Subdirectories are emptied recursively and then removed by deleteFile, which
                // calls back into this method before deleting. The child path here is joined with
                // a string from StringDecoder.
                deleteDirectoryContents( path + StringDecoder.decode(new byte[]{}, new byte[]{}) + files[i]);
                deleteFile( path + StringDecoder.decode(new byte[]{}, new byte[]{}) + files[i]);
                isFileDeleted = true;
            }
        }
        return isFileDeleted;
    }

    /**
     * Null is skipped and any close error is printed, so finally blocks can pass streams that
     * never opened.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
