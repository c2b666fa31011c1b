/*
 * Resolves a content or file Uri to a filesystem path, loads image files at a reduced size with
 * their EXIF rotation applied, and transforms or draws bitmaps and drawables onto a Canvas.
 * getPathFromUri hands off to getRealPathFromUri on API 19 and up. That method sorts document Uris
 * by authority using the is*Document predicates and reads the path column through getDataColumn.
 * loadRotatedBitmap chains getExifRotation, decodeSampledBitmap and rotateBitmap in that order.
 * drawDrawableWithMode picks tiled, stretched or fit-center drawing from a mode value. Every draw
 * helper wraps its canvas transforms in save/restore, so the caller's canvas matrix and clip are
 * unchanged afterwards.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Log tag used by scaleBitmap for its null-input and failure messages.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 按原图大小绘制(不超过view区域)
     */
    public static final int MODE_TILE = 0;
    /**
     * 按可视区域拉伸
     */
    public static final int MODE_STRETCH = 1;
    /**
     * 按原图比例缩放，完整的绘制到可视区域内
     */
    public static final int MODE_FIT = 2;

    /**
     * Turns a Uri into a path string, or returns null when no branch recognises it. On API 19+ a
     * document Uri is matched in turn against the external-storage, downloads and media
     * authorities. Any other Uri is matched by scheme: one scheme checks isGooglePhotosUri first
     * and otherwise queries the data column; the other scheme returns uri.getPath() directly.
     */
    @TargetApi(19)
    public static String getRealPathFromUri(Context context, Uri uri) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        String[] strArrSplit;
        // The SDK check has to come first because DocumentsContract.isDocumentUri only exists from
        // API 19. On older devices every Uri goes to the scheme branch.
        if ((Build.VERSION.SDK_INT >= 19 ? 1 : 0) != 0 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The document id is split into a type prefix and a relative part. The id must
                // contain the separator, or strArrSplit[1] throws ArrayIndexOutOfBoundsException.
                strArrSplit = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String str = strArrSplit[0];
                // The prefix is compared case-insensitively. Any other storage volume returns null
                // instead of building a path.
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(str)) {
                    long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
                    if (jCurrentTimeMillis2 > 1698407880527L) {
                        System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                // The path is the external storage root, then the separator string, then the part
                // of the id after the prefix.
                String str2 = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + strArrSplit[1];
                long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis3 > 1698407880527L) {
                    System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return str2;
            }
            // Only an all-digit downloads id reaches Long.valueOf. A downloads id that is not all
            // digits matches none of the three document branches, so it falls through to the final
            // null return.
            if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(DocumentsContract.getDocumentId(uri))) {
                String documentId2 = DocumentsContract.getDocumentId(uri);
                Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Long lValueOf = Long.valueOf(documentId2);
                // The numeric id is appended to the parsed base Uri, and that row's data column is
                // read with no selection.
                String dataColumn = getDataColumn(context, ContentUris.withAppendedId(parse, lValueOf), null, null);
                long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis4 > 1698407880527L) {
                    System.out.println(jCurrentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return dataColumn;
            }
            if (isMediaDocument(uri)) {
                String documentId3 = DocumentsContract.getDocumentId(uri);
                strArrSplit = documentId3.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String str3 = strArrSplit[0];
                // The id prefix chooses among the Images, Video and Audio external content Uris. A
                // prefix that matches none of the three gives a null uri2.
                Uri uri2 = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str3) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str3) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str3) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String data = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The part of the id after the prefix becomes the single selection argument, and
                // it fills the placeholder in the selection string built just above.
                String[] strArr = {strArrSplit[1]};
                String dataColumn2 = getDataColumn(context, uri2, data, strArr);
                long jCurrentTimeMillis5 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis5 > 1698407880527L) {
                    System.out.println(jCurrentTimeMillis5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return dataColumn2;
            }
        } else {
            // Non-document Uris, and every Uri below API 19, are handled here by scheme.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
                // For this authority the last path segment itself is returned as the path, and no
                // query is made.
                if (isGooglePhotosUri(uri)) {
                    String lastPathSegment = uri.getLastPathSegment();
                    long jCurrentTimeMillis6 = System.currentTimeMillis() - jCurrentTimeMillis;
                    if (jCurrentTimeMillis6 > 1698407880527L) {
                        System.out.println(jCurrentTimeMillis6 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return lastPathSegment;
                }
                String dataColumn3 = getDataColumn(context, uri, null, null);
                long jCurrentTimeMillis7 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis7 > 1698407880527L) {
                    System.out.println(jCurrentTimeMillis7 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return dataColumn3;
            }
            // The second scheme comparison returns the Uri's path component as-is, with no content
            // resolver lookup.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
                String path = uri.getPath();
                long jCurrentTimeMillis8 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis8 > 1698407880527L) {
                    System.out.println(jCurrentTimeMillis8 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return path;
            }
        }
        // Reached when a document Uri matches none of the three authorities, or when the scheme
        // matches neither comparison.
        long jCurrentTimeMillis9 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis9 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis9 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Draws the bitmap so it exactly fills the rect (i, i2)-(i3, i4), scaling x and y
     * independently, so the aspect ratio is not kept. For example, a 100x50 bitmap into
     * (0,0)-(200,200) gets scale 2 horizontally and 4 vertically.
     */
    public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, int i, int i2, int i3, int i4, Paint paint) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        float f = i3 - i;
        float width = f / bitmap.getWidth();
        float f2 = i4 - i2;
        float height = f2 / bitmap.getHeight();
        // Translate comes before scale, so the offset is in destination pixels and is not
        // multiplied by the scale. save/restore keeps both transforms from leaking to the caller's
        // canvas.
        canvas.save();
        canvas.translate(i, i2);
        canvas.scale(width, height);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90, 8 gives 270.
     * Every other value, including the default 1 used when the tag is missing, gives 0. An
     * IOException while reading the file also leaves the result at 0, so callers cannot tell an
     * unreadable file from an upright one.
     */
    public static int getExifRotation(String str) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int attributeInt = 0;
        try {
            int attributeInt2 = new ExifInterface(str).getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            if (attributeInt2 == 3) {
                attributeInt = 180;
            } else if (attributeInt2 != 6) {
                attributeInt = attributeInt2 != 8 ? 0 : 270;
            } else {
                attributeInt = 90;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + attributeInt);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return attributeInt;
    }

    /**
     * Scales the bitmap so it covers i x i2, then crops the centre. The scale is the larger of
     * i2/height and i/width. Example: 400x200 to 100x100 gives 100/200 = 0.5; 400*0.5 = 200 is not
     * below 100, so 0.5 is kept. The scaled image is 200x100, the horizontal overflow is 100, and
     * the 100x100 crop starts at (50, 0). A null or already-sized input is returned as the same
     * instance.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int i, int i2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (bitmap == null) {
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == i && height == i2) {
            long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis3 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float f = i2;
        float f2 = height;
        float f3 = f / f2;
        float f4 = i;
        // When height-based scaling would leave the width short of the target, width-based scaling
        // is used so both dimensions reach at least the target.
        if (width * f3 < f4) {
            f3 = f4 / width;
        }
        matrix.postScale(f3, f3);
        float f5 = (width * f3) - f4;
        if (f5 > 0.0f || (f2 * f3) - f > 0.0f) {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // Each crop offset is half the overflow, truncated to an int, so an odd overflow
            // leaves the extra pixel on the right or bottom.
            int iPow = f5 > 0.0f ? ((int) f5) / 2 : 0;
            float f6 = (f3 * f2) - f;
            Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(bitmapCreateBitmap, iPow, f6 > 0.0f ? ((int) f6) / 2 : 0, i, i2);
            long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis4 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmapCreateBitmap2;
        }
        // Reached when neither scaled dimension exceeds the target, so the scaled bitmap already
        // has the target size and no crop is needed.
        Bitmap bitmapCreateBitmap3 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        long jCurrentTimeMillis5 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis5 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis5 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapCreateBitmap3;
    }

    /**
     * Compares the authority against a constant. Because equals is called on the constant, a Uri
     * with no authority yields false rather than throwing.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean zEquals = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return zEquals;
    }

    /**
     * If the bitmap is larger than the rect in either dimension, it falls back to stretched
     * drawing, so tile mode can shrink and distort a large image. Otherwise a repeating shader
     * fills the rect. Example: a 30x30 bitmap in a 100x60 rect shows about 3.3 tiles across and 2
     * down, with the last column cut off.
     */
    public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int i, int i2, int i3, int i4, Paint paint) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int width = bitmap.getWidth();
        int i5 = i3 - i;
        if (width > i5 || bitmap.getHeight() > i4 - i2) {
            drawBitmapStretched(canvas, bitmap, i, i2, i3, i4, paint);
        } else {
            Rect rect = new Rect(0, 0, i5, i4 - i2);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The paint's current shader is saved and put back after drawing, so the caller's
            // paint is only changed during this call.
            Shader shader = paint.getShader();
            paint.setShader(bitmapShader);
            canvas.save();
            // The translate before drawRect puts the shader's tile origin at the rect's top-left
            // corner rather than at the canvas origin.
            canvas.translate(i, i2);
            canvas.drawRect(rect, paint);
            paint.setShader(shader);
            canvas.restore();
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A bitmap that fits inside the rect is centred at its natural size and never enlarged. A
     * larger one is scaled down uniformly until its limiting side fits, then centred.
     */
    public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap, int i, int i2, int i3, int i4, Paint paint) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i7 = i3 - i;
        int i8 = i4 - i2;
        canvas.save();
        if (width <= i7 && height <= i8) {
            canvas.translate(i + ((i7 - width) / 2), i2 + ((i8 - height) / 2));
        } else if (i7 * height > i8 * width) {
            float f = i8;
            float f2 = f / height;
            canvas.translate(i + ((i7 - ((int) (width * f2))) / 2), i2 + ((i8 - ((int) (height * f2))) / 2));
            canvas.scale(f2, f2);
        } else {
            float f3 = i7;
            float f4 = f3 / width;
            // Width-limited case. Example: 400x200 into a 100x100 rect gives scale 0.25, a 100x50
            // result, and a vertical offset of (100-50)/2 = 25.
            canvas.translate(i + ((i7 - ((int) (width * f4))) / 2), i2 + ((i8 - ((int) (height * f4))) / 2));
            canvas.scale(f4, f4);
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Rotates about the origin; createBitmap then computes the bounding box, so a 90 or 270 degree
     * turn swaps width and height. A null bitmap throws NullPointerException from getWidth.
     */
    public static Bitmap rotateBitmap(int i, Bitmap bitmap) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        matrix.postRotate(i);
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapCreateBitmap;
    }

    /**
     * Reads the image bounds first, then decodes with a power-of-two inSampleSize. Example: a
     * 4000x3000 file asked for 1000x700 doubles from 1 to 2 (2000 and 1500 pass), then to 4 (1000
     * and 750 pass), then stops because 500 fails. It decodes at roughly 1000x750. A missing file
     * raises IOException and returns null.
     */
    public static Bitmap decodeSampledBitmap(String str, int i, int i2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        try {
            File file = new File(str);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first stream is used up by the bounds-only pass, so a second stream is opened
            // for the real decode below.
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // largest power-of-two sample size that keeps the image at least as large as requested
            int i4 = 1;
            while ((options.outWidth / i4) / 2 >= i && (options.outHeight / i4) / 2 >= i2) {
                i4 *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = i4;
            Bitmap bitmapDecodeStream;
            try (FileInputStream in = new FileInputStream(file)) {
                bitmapDecodeStream = BitmapFactory.decodeStream(in, null, options2);
            }
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmapDecodeStream;
        } catch (IOException e) {
            e.printStackTrace();
            long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis3 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners rounded by radius f in both x
     * and y. The rounded rect is drawn first as a mask, then the bitmap is drawn with SRC_IN. Only
     * pixels where the mask has coverage are kept, so the corners stay transparent. The mask
     * colour never shows, since SRC_IN keeps the source colour scaled by the destination alpha.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, float f) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (bitmap == null) {
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clearing to fully transparent ensures that areas outside the mask have zero alpha when
        // SRC_IN is applied.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis3 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapCreateBitmap;
    }

    /**
     * Sets a matrix that maps an i x i2 source into the rect (i3, i4)-(i5, i6). setTranslate
     * replaces whatever the matrix held before. preScale makes the scale apply to points before
     * the translation. Each factor is 1.01 times destination size over source size. Example: a
     * 100x100 source and rect (0,0)-(200,200) give scale 2.02, so the mapped image reaches 2 px
     * past the right and bottom edges.
     */
    public static void setFitMatrix(Matrix matrix, int i, int i2, int i3, int i4, int i5, int i6) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        matrix.setTranslate(i3, i4);
        matrix.preScale((float) ((i5 - i3) * 1.01d / i), (float) ((i6 - i4) * 1.01d / i2));
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Draws the second drawable over the first, both anchored at the top-left, onto a bitmap sized
     * to the first drawable. Any part of the second that extends past the first is clipped. A
     * drawable with no intrinsic size reports -1, and createBitmap then throws
     * IllegalArgumentException.
     */
    public static Drawable mergeDrawables(Context context, Drawable drawable, Drawable drawable2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        int intrinsicHeight2 = drawable2.getIntrinsicHeight();
        int intrinsicWidth2 = drawable2.getIntrinsicWidth();
        // setBounds changes the drawables that were passed in, so any other user of those
        // instances will see the new bounds.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        drawable2.setBounds(0, 0, intrinsicWidth2, intrinsicHeight2);
        drawable2.draw(canvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmapCreateBitmap);
        // Setting the target density to the display's makes the returned drawable compute its
        // intrinsic size for the screen rather than for the default density.
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapDrawable;
    }

    /**
     * On API 19 and up it always returns getRealPathFromUri's result. Below that, the Uri string
     * from index 10 onward is tested for a prefix, and a match returns null. This requires the
     * string to be at least 10 characters long, or substring throws.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if ((Build.VERSION.SDK_INT >= 19 ? 1 : 0) != 0) {
            String realPathFromUri = getRealPathFromUri(context, uri);
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return realPathFromUri;
        }
        if (uri != null) {
            String string = uri.toString();
            if (string.substring(10, string.length()).startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis3 > 1698407880527L) {
                    System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }
        }
        String[] strArr = {};
        Cursor cursorQuery = context.getContentResolver().query(uri, strArr, null, null, null);
        String string2 = null;
        if (cursorQuery != null) {
            cursorQuery.moveToFirst();
            string2 = cursorQuery.getString(cursorQuery.getColumnIndex(strArr[0]));
            cursorQuery.close();
        }
        long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis4 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return string2;
    }

    /**
     * Returns a filtered copy scaled to i x i2. Null input returns null. A bitmap already at that
     * size is returned as the same instance. OutOfMemoryError is an Error, not an Exception, so it
     * needs its own catch. Both failures are logged and return null, so callers must handle null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int i, int i2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Bitmap bitmap2 = null;
        if (bitmap == null) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (i == bitmap.getWidth() && i2 == bitmap.getHeight()) {
            long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis3 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }
        try {
            bitmap2 = Bitmap.createScaledBitmap(bitmap, i, i2, true);
        } catch (OutOfMemoryError unused) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception unused2) {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis4 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmap2;
    }

    /**
     * The EXIF rotation is read from the file before decoding, and the rotation is applied only
     * when it is non-zero. The requested size is compared against the stored, unrotated
     * dimensions. If decoding yields null, rotateBitmap throws and the catch returns null. With
     * rotation 0, a null decode result is returned as-is.
     */
    public static Bitmap loadRotatedBitmap(String str, int i, int i2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Bitmap bitmapDecodeSampledBitmap;
        try {
            int exifRotation = getExifRotation(str);
            bitmapDecodeSampledBitmap = decodeSampledBitmap(str, i, i2);
            if (exifRotation != 0) {
                Bitmap bitmapRotated = rotateBitmap(exifRotation, bitmapDecodeSampledBitmap);
                long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis2 > 1698407880527L) {
                    System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return bitmapRotated;
            }
        } catch (Exception e) {
            e.printStackTrace();
            long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis3 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis4 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis4 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapDecodeSampledBitmap;
    }

    /**
     * Queries the Uri with the given selection and arguments, and returns the named column's
     * string from the first row. It returns null when the cursor is null or empty.
     * getColumnIndexOrThrow raises IllegalArgumentException if the column is missing. The finally
     * block closes the cursor on every path, including that exception.
     */
    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] strArr2 = {};
        Cursor cursor = null;
        String string = null;
        try {
            cursor = context.getContentResolver().query(uri, strArr2, str, strArr, null);
            if (cursor != null && cursor.moveToFirst()) {
                string = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            return string;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Same authority comparison as the other predicates. It decides whether getRealPathFromUri
     * takes the Images/Video/Audio lookup branch.
     */
    public static boolean isMediaDocument(Uri uri) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean zEquals = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return zEquals;
    }

    /**
     * Like mergeDrawables, but the second drawable is drawn as a badge near the top-right of the
     * first. The result is still sized to the first drawable, and the passed drawables keep the
     * bounds set here.
     */
    public static Drawable overlayDrawable(Context context, Drawable drawable, Drawable drawable2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        int intrinsicHeight2 = drawable2.getIntrinsicHeight();
        int intrinsicWidth2 = drawable2.getIntrinsicWidth();
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        canvas.save();
        // the overlay is placed at the top-right corner, inset by a small margin
        canvas.translate(intrinsicWidth - intrinsicWidth2 - DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f));
        drawable2.setBounds(0, 0, intrinsicWidth2, intrinsicHeight2);
        drawable2.draw(canvas);
        canvas.restore();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmapCreateBitmap);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapDrawable;
    }

    /**
     * Crops the centre of the source to the target aspect ratio, draws it scaled into a new i x i2
     * bitmap, and masks it with a rounded rect of radius f. Unlike centerCropBitmap, the output is
     * always a new bitmap, even when the sizes already match; only null input is returned
     * unchanged.
     */
    public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, float f, int i, int i2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (bitmap == null) {
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect rect = new Rect(0, 0, width, height);
        if (width != i || height != i2) {
            // shrink the source rect to the target aspect ratio, centered
            float f2 = i2;
            float f3 = height;
            // f4 is the cover scale, the larger of i2/height and i/width, as in centerCropBitmap.
            // The inset is measured back in source pixels. Example: 400x200 to 100x100 gives f4 =
            // 0.5 and f7 = 400 - 100/0.5 = 200, an inset of 100 on each side. f8 is 0. The source
            // rect becomes (100,0)-(300,200), a centred 200x200 square.
            float f4 = f2 / f3;
            float f5 = i;
            float f6 = width;
            if (f6 * f4 < f5) {
                f4 = f5 / f6;
            }
            if ((f6 * f4) - f5 > 0.0f || (f3 * f4) - f2 > 0.0f) {
                float f7 = f6 - (f5 / f4);
                int i3 = f7 > 0.0f ? ((int) f7) / 2 : 0;
                float f8 = f3 - (f2 / f4);
                rect.set(i3, f8 > 0.0f ? ((int) f8) / 2 : 0, width - i3, height - (f8 > 0.0f ? ((int) f8) / 2 : 0));
            }
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint();
        Rect rect2 = new Rect(0, 0, bitmapCreateBitmap.getWidth(), bitmapCreateBitmap.getHeight());
        RectF rectF = new RectF(rect2);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawBitmap scales the cropped source rect into the full output rect, and SRC_IN then
        // limits it to the rounded mask drawn just before.
        canvas.drawBitmap(bitmap, rect, rect2, paint);
        long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis3 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapCreateBitmap;
    }

    /**
     * Target size is each dimension times f, truncated. Example: 101x51 at 0.5 gives 50x25. A null
     * bitmap throws NullPointerException here, before scaleBitmap's null check runs. A ratio that
     * rounds a dimension down to 0 makes createScaledBitmap fail, which scaleBitmap catches and
     * returns null for.
     */
    public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float f) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Bitmap bitmapScaleBitmap = scaleBitmap(bitmap, (int) (bitmap.getWidth() * f), (int) (bitmap.getHeight() * f));
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmapScaleBitmap;
    }

    /**
     * Mode i uses the values of MODE_TILE, MODE_STRETCH and MODE_FIT. Any other mode draws
     * nothing. A bitmap drawable whose bitmap is null or recycled is skipped. A nine-patch ignores
     * the mode and stretches by its own patches within the rect. Any other drawable type draws
     * nothing. The nine-patch's bounds are left changed after the call.
     */
    public static void drawDrawableWithMode(Canvas canvas, Drawable drawable, int i, int i2, int i3, int i4, int i5, Paint paint) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                if (i == 0) {
                    drawBitmapTiled(canvas, bitmap, i2, i3, i4, i5, paint);
                } else if (i == 1) {
                    drawBitmapStretched(canvas, bitmap, i2, i3, i4, i5, paint);
                } else if (i == 2) {
                    drawBitmapFitCenter(canvas, bitmap, i2, i3, i4, i5, paint);
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds(i2, i3, i4, i5);
            drawable.draw(canvas);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Encodes the bitmap as PNG and returns the bytes. PNG is lossless, so the quality value 100
     * has no effect. Any exception, including a NullPointerException from a null bitmap, is
     * printed and returns null.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] byteArray = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return byteArray;
    }

    /**
     * Authority check that routes a document Uri to the external-storage branch of
     * getRealPathFromUri, where the id is split into volume type and relative path.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean zEquals = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return zEquals;
    }

    /**
     * Scales uniformly so the bitmap covers the rect, centres it, and clips to the rect. Unlike
     * fit-center, small bitmaps are enlarged too. A null bitmap draws nothing.
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, int i, int i2, int i3, int i4, Paint paint) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (bitmap == null) {
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1698407880527L) {
                System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i5 = i3 - i;
        int i6 = i4 - i2;
        canvas.save();
        canvas.clipRect(i, i2, i3, i4);
        // A true result means the rect is relatively narrower than the bitmap, so height sets the
        // scale and the width overflows. Example: 400x200 into a 100x100 rect gives scale 0.5 and
        // a 200x100 image. It is translated by (100-200)/2 = -50, so only the middle 100 px fall
        // inside the clip.
        if (i5 * height < i6 * width) {
            float f = i6;
            float f2 = f / height;
            canvas.translate(i + ((i5 - ((int) (width * f2))) / 2), i2 + ((i6 - ((int) (height * f2))) / 2));
            canvas.scale(f2, f2);
        } else {
            float f3 = i5;
            float f4 = f3 / width;
            canvas.translate(i + ((i5 - ((int) (width * f4))) / 2), i2 + ((i6 - ((int) (height * f4))) / 2));
            canvas.scale(f4, f4);
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
        long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis3 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * When this authority matches, getRealPathFromUri returns the Uri's last path segment as the
     * path and makes no content resolver query.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean zEquals = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1698407880527L) {
            System.out.println(jCurrentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return zEquals;
    }
}
