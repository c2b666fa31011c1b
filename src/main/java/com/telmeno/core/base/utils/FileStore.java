/*
 * Reads and writes UTF-8 text files, resolving bare names against context.getFilesDir() and using
 * other paths as given, and gzips byte arrays in encrypt. IOExceptions are printed and swallowed,
 * so callers get "" or an unchanged file instead of an exception. readText(Context, String) and
 * appendText(Context, ...) delegate to readFile and appendFile.
 */
package com.telmeno.core.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/**
 * Small text files: by name in the app's files directory, or by path; and the request body's
 * packing ({@link #encrypt}).
 */
public final class FileStore {

    private FileStore() {
    }

    private static File fileOf(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static String readFile(Context context, String name) {
        return readText(fileOf(context, name));
    }

    public static String readText(Context context, String name) {
        return readFile(context, name);
    }

    private static String readText(File file) {
        // A missing file and a read error both come back as "", so callers cannot tell them apart
        // from an empty file.
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeFile(Context context, String name, String text) {
        write(fileOf(context, name), text, false);
    }

    /** appends the text and the separator */
    public static void appendFile(Context context, String name, String text, String separator) {
        // A null separator adds nothing; text "a" with separator "\n" appends the two characters
        // 'a' and newline.
        write(fileOf(context, name), text + (separator == null ? "" : separator), true);
    }

    public static void appendText(Context context, String name, String text, String separator) {
        appendFile(context, name, text, separator);
    }

    public static void appendText(String path, String text) {
        if (path == null) {
            return;
        }
        write(new File(path), text, true);
    }

    private static void write(File file, String text, boolean append) {
        File parent = file.getParentFile();
        // Parent directories are created first so that FileOutputStream can open a file on a new
        // path.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            // A null text writes zero bytes, which with append false still creates or truncates
            // the file.
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /** makes the directory if it is missing */
    public static boolean prepareDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True if the directory already exists or was just created; false if the path names a
        // regular file or mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** the name with the characters a file name can't hold replaced by '_' */
    public static String normalizeFileName(String name) {
        if (name == null) {
            return null;
        }
        // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and whitespace; for example, "a b/c.txt" becomes "a_b_c.txt".
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** packs a request body: gzip */
    public static byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream before toByteArray runs, and closing writes
        // the gzip trailer that the output needs. If an IOException occurs, the unpacked input is
        // returned unchanged.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return data;
        }
        return bytes.toByteArray();
    }
}
