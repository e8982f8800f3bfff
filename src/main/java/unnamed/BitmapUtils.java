/*
 * Decodes, rotates, scales, crops and re-encodes photo bitmaps, taking the encoding formats and
 * qualities from four config flags. Raw bytes from a content URI or the camera are written to a
 * temp file in the cache dir only so that ExifInterface can read their orientation from a path.
 * The bitmap is then decoded from the in-memory bytes and turned upright by rotateByExif, and the
 * temp file is deleted. fixExifOrientation re-encodes rotated bytes with compressHighQuality,
 * which ProfilePhotoCache also uses for its files. The other helpers work on bitmaps already in
 * memory and touch no files.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class BitmapUtils {
    /**
     * Flag values become formats through toCompressFormat; the default 2 gives WEBP, and the
     * low-quality quality defaults to 20.
     */
    private static final ConfigFlag<Integer> lowQualityFormat =
        ConfigFlag.create(
                "instore.consumer.photos.ImageManipulation.lowQualityCompressionFormat",
                2);
    private static final ConfigFlag<Integer> lowQualityQuality =
        ConfigFlag.create(
                "instore.consumer.photos.ImageManipulation.lowQualityCompressionQuality",
                20);
    /**
     * The default 3 falls to the PNG branch of toCompressFormat, with a quality of 80.
     */
    private static final ConfigFlag<Integer> highQualityFormat =
        ConfigFlag.create(
                "instore.consumer.photos.ImageManipulation.highQualityCompressionFormat",
                3);
    private static final ConfigFlag<Integer> highQualityQuality =
        ConfigFlag.create(
                "instore.consumer.photos.ImageManipulation.highQualityCompressionQuality",
                80);
    /**
     * One counter is shared by all calls and threads, and its next value goes into each temp file
     * prefix, so concurrent writers get distinct prefixes.
     */
    private static AtomicInteger tempFileCounter = new AtomicInteger(0);

    /**
     * Scales to a width of exactly 512 and keeps the aspect ratio. For example, 2048x1536 gives
     * newHeight 512*1536/2048 = 384, so both axes scale by 0.25. The multiply comes before the
     * integer divide to keep precision, and origWidth must be non-zero or that divide throws.
     */
    public static Bitmap downscaleTo512(Bitmap orig, int quality) {
        int origWidth = orig.getWidth();
        int origHeight = orig.getHeight();
        int newHeight = 512 * origHeight / origWidth;
        Matrix matrix = new Matrix();
        float scaleWidth = 512.0f / origWidth;
        float scaleHeight = (float) newHeight / origHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        // With filter false, createBitmap does no bilinear smoothing.
        Bitmap resizedBitmap = Bitmap.createBitmap(orig, 0, 0, origWidth, origHeight, matrix, false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(10240 * 5);
        resizedBitmap.compress(Bitmap.CompressFormat.WEBP, 20, bytes);
        return resizedBitmap;
    }

    /**
     * Encodes with the low-quality flags. The 51200-byte starting buffer is only a capacity hint
     * and grows as needed.
     */
    public static byte[] toLowQualityBytes(Bitmap bm) {
        ByteArrayOutputStream os = new ByteArrayOutputStream(10240 * 5);
        bm.compress(toCompressFormat(lowQualityFormat), lowQualityQuality.get().intValue(), os);
        return os.toByteArray();
    }

    /**
     * Returns re-encoded upright bytes when the EXIF orientation is 3, 6 or 8, and otherwise the
     * input array itself. A failed temp write returns the input at once. A failed EXIF read leaves
     * orientation at -1, which skips rotation but still deletes the file. A failed compression
     * keeps the original bytes.
     */
    public static byte[] fixExifOrientation(Context context, byte[] bytes) {
        File dir = context.getCacheDir();
        File file = null;
        try {
            file = writeTempFile(context, bytes);
        } catch (IOException e) {
            String absolutePath = dir.getAbsolutePath();
            String message = e.getMessage();
            InstoreLogger.logWarning("ImageManipulation", new StringBuilder(String.valueOf(absolutePath).length() + 25 + String.valueOf(message).length()).append("Error writing files in ").append(absolutePath).append(", ").append(message).toString());
            return bytes;
        }
        // -1 marks a tag that could not be read; readExifOrientation yields 1 when the tag is
        // merely absent.
        int orientation = -1;
        try {
            orientation = readExifOrientation(file);
        } catch (IOException e2) {
            String absolutePath2 = file.getAbsolutePath();
            InstoreLogger.logWarning("ImageManipulation", absolutePath2.length() != 0 ? "Error reading EXIF from ".concat(absolutePath2) : new String("Error reading EXIF from "));
        }
        InstoreLogger.logInfo("ImageManipulation", new StringBuilder(17).append("Exif: ").append(orientation).toString());
        if (orientation == 6 || orientation == 3 || orientation == 8) {
            Bitmap rotatedBitmap = rotateByExif(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), orientation);
            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
            // The re-encoded bytes use the high-quality flags, PNG by default, so the returned
            // array can be in a different format from the input.
            if (compressHighQuality(rotatedBitmap, out)) {
                bytes = out.toByteArray();
            } else {
                InstoreLogger.logWarning("ImageManipulation", "Could not compress photo bytes");
            }
        }
        // A failed delete is only logged, and the bytes are returned either way.
        if (file != null && !file.delete()) {
            String absolutePath3 = file.getAbsolutePath();
            InstoreLogger.logWarning("ImageManipulation", absolutePath3.length() != 0 ? "Could not delete ".concat(absolutePath3) : new String("Could not delete "));
        }
        return bytes;
    }

    /**
     * Falls back to 1 when the tag is missing, and rotateByExif treats 1 as no rotation.
     */
    private static int readExifOrientation(File file) throws IOException {
        return new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 1);
    }

    /**
     * The caller owns the returned file and must delete it. The .png suffix is only part of the
     * name, and the bytes are written unchanged. close flushes the buffered stream, so the file is
     * complete before ExifInterface opens it.
     */
    private static File writeTempFile(Context context, byte[] bytes) throws IOException {
        File dir = context.getCacheDir();
        int nameIndex = tempFileCounter.getAndIncrement();
        File file = File.createTempFile(new StringBuilder(24).append("temp_for_exif").append(nameIndex).toString(), ".png", dir);
        OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
        os.write(bytes);
        os.close();
        return file;
    }

    /**
     * Reads the whole URI into memory, and the inner finally closes the stream even if reading
     * throws. It then decodes at full size and rotates upright. The outer finally removes the temp
     * file on success and on exception. Unlike fixExifOrientation, any IOException from reading,
     * writing or EXIF parsing reaches the caller.
     */
    public static Bitmap loadOrientedBitmap(Context context, Uri uri) throws IOException {
        File file = null;
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            byte[] readInputStreamToByteArray;
            try {
                readInputStreamToByteArray = ParcelReader.readFully(openInputStream);
            } finally {
                openInputStream.close();
            }
            file = writeTempFile(context, readInputStreamToByteArray);
            int orientation = readExifOrientation(file);
            return rotateByExif(BitmapFactory.decodeByteArray(readInputStreamToByteArray, 0, readInputStreamToByteArray.length), orientation);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Works like loadOrientedBitmap but decodes twice: a bounds-only pass to measure, then a pixel
     * pass with a power-of-two inSampleSize so the bitmap is not much larger than needed.
     */
    public static Bitmap loadSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        File file = null;
        try {
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            byte[] readInputStreamToByteArray;
            try {
                readInputStreamToByteArray = ParcelReader.readFully(openInputStream);
            } finally {
                openInputStream.close();
            }
            file = writeTempFile(context, readInputStreamToByteArray);
            int orientation = readExifOrientation(file);
            // Orientations 6 and 8 mean the stored pixels are sideways. This swap, together with
            // the swapped argument order passed to calculateInSampleSize, checks upright images
            // against reqWidth by reqHeight and sideways ones against reqHeight by reqWidth, so
            // the bound fits the image after rotation.
            boolean rotated = orientation == 6 || orientation == 8;
            if (!rotated) {
                int temp = reqHeight;
                reqHeight = reqWidth;
                reqWidth = temp;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass fills only outWidth and outHeight and allocates no pixels; decodeByteArray
            // returns null here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(readInputStreamToByteArray, 0, readInputStreamToByteArray.length, options);
            options.inSampleSize = calculateInSampleSize(options, reqHeight, reqWidth);
            options.inJustDecodeBounds = false;
            return rotateByExif(BitmapFactory.decodeByteArray(readInputStreamToByteArray, 0, readInputStreamToByteArray.length, options), orientation);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Doubles the sample size while both halved dimensions, divided by it, still exceed the
     * request, so the decoded image stays roughly at least the requested size on each side. For
     * example, 4000x3000 with 1000x1000 requested gives halves of 2000x1500. Both exceed 1000, so
     * the size becomes 2; then 1000 is not above 1000, so the result is 2 and the decode is
     * 2000x1500. An image already within bounds gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while (halfWidth / inSampleSize > reqWidth && halfHeight / inSampleSize > reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Maps EXIF orientations 3, 6 and 8 to clockwise turns of 180, 90 and 270 degrees. Any other
     * value, including the mirrored orientations, returns src itself rather than a copy.
     */
    private static Bitmap rotateByExif(Bitmap src, int orientation) {
        Matrix matrix = new Matrix();
        float degrees;
        switch (orientation) {
            case 3:
                degrees = 180.0f;
                break;
            case 6:
                degrees = 90.0f;
                break;
            case 8:
                degrees = 270.0f;
                break;
            default:
                degrees = 0.0f;
                break;
        }
        if (degrees == 0.0f) {
            return src;
        }
        matrix.setRotate(degrees);
        // With filter true, the turned pixels are smoothed; width and height swap for 90 and 270
        // degrees.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Centre-crops to the shorter side. For example, 300x500 gives a y offset of (500-300)/2 = 100
     * and a 300x300 result. Square input takes the second branch with an offset of 0.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap.getHeight() > bitmap.getWidth()) {
            return Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
    }

    /**
     * Returns the success flag from compress and leaves the stream open for the caller to close.
     */
    public static boolean compressHighQuality(Bitmap src, OutputStream os) {
        return src.compress(toCompressFormat(highQualityFormat), highQualityQuality.get().intValue(), os);
    }

    /**
     * Fits the bitmap inside maxWidth by maxHeight, keeping its aspect ratio and rounding the
     * derived side to the nearest pixel. For example, 400x300 into 200x200 has a ratio of 1.33,
     * which is at least 1, so width is 200 and height is (int)(150 + 0.5) = 150. Any non-positive
     * input gives (0,0).
     */
    public static Point calculateScaledSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        Point scaled = new Point();
        if (maxWidth <= 0 || maxHeight <= 0 || origWidth <= 0 || origHeight <= 0) {
            scaled.set(0, 0);
        } else {
            float ratio = ((float) origWidth) / ((float) origHeight);
            float maxRatio = ((float) maxWidth) / ((float) maxHeight);
            if (ratio >= maxRatio) {
                scaled.x = maxWidth;
                scaled.y = (int) ((((float) scaled.x) / ratio) + 0.5f);
            } else {
                scaled.y = maxHeight;
                scaled.x = (int) ((((float) scaled.y) * ratio) + 0.5f);
            }
        }
        return scaled;
    }

    /**
     * Returns a new ARGB_8888 square whose side is the shorter input side. It holds the centred
     * square clipped to a circle, with transparent corners. The radius uses integer halving, so a
     * 101-pixel side gets radius 50. A null input gives null.
     */
    public static Bitmap makeCircular(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output;
        float radius;
        Rect src;
        Rect dst;
        if (width > height) {
            output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
            radius = height / 2;
            src = new Rect((width - height) / 2, 0, (width - height) / 2 + height, height);
            dst = new Rect(0, 0, height, height);
        } else {
            output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            radius = width / 2;
            src = new Rect(0, (height - width) / 2, width, (height - width) / 2 + width);
            dst = new Rect(0, 0, width, width);
        }
        // Draw a filled circle, then keep only the part of the centre square that falls inside it.
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Clearing to fully transparent keeps every pixel outside the circle transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // -1 is opaque white. Only its alpha matters, because SRC_IN keeps the drawn bitmap just
        // where the circle is opaque.
        paint.setColor(-1);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 0 gives JPEG, 2 gives WEBP, and every other value, including 1 and 3, gives PNG.
     */
    private static Bitmap.CompressFormat toCompressFormat(ConfigFlag<Integer> format) {
        switch (((Integer) format.get()).intValue()) {
            case 0:
                return Bitmap.CompressFormat.JPEG;
            case 2:
                return Bitmap.CompressFormat.WEBP;
            default:
                return Bitmap.CompressFormat.PNG;
        }
    }
}
