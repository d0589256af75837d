/*
 * Compresses an image file into a new file under the configured compress directory, and returns
 * the original file whenever a step is skipped or fails. compressFile reads the image bounds
 * first, then asks ImageCompressAlgorithm for a ratio and for how to apply it: as a decode sample
 * size or as a matrix scale after decoding. It then rotates the bitmap by the file's stored
 * degree, encodes it at a density-based quality from ImageQualityManager, writes the bytes and
 * copies EXIF to the output. Each method first calls PatchProxy with the shared static
 * changeQuickRedirect, and returns that result instead when it reports isSupported.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.sdk.media.image.ImageHolderManager;
import com.cyrotec.app.sdk.media.image.ymtinternal.compress.CompressUtils;
import com.cyrotec.app.sdk.media.image.ymtinternal.utils.ImageUtils;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class ImageEditor implements IImageEditor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public File compressFile(String originFilePath, int quality) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originFilePath, new Integer(quality)}, this, changeQuickRedirect, false, 11113, new Class[]{String.class, int.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        if (null == originFilePath) {
            return null;
        }

        // The degree is read here but applied only after scaling, so the rotation works on the
        // smaller bitmap.
        int degree = ImageUtils.readPictureDegree(originFilePath);
        File originFile = new File(originFilePath);

        if (!originFile.exists()) {
            YMTMediaLogger.getInstance().d("image_compress", "图片不存在，退出压缩");
            return originFile;
        }

        // A quality of 0 means no compression, so the original file is returned unchanged.
        if (quality == 0) {
            return originFile;
        }

        // Files below the configured least compress size are returned as they are.
        if (!ImageUtils.needCompress(ImageHolderManager.getInstance().getImageConfig().getLeastCompressSize(), originFilePath)) {
            YMTMediaLogger.getInstance().d("image_compress", "小于100K无需压缩");
            return originFile;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels; a non-positive size means the file could not be read as an image.
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(originFilePath, opts);
        if (opts.outHeight <= 0 || opts.outWidth <= 0)
            return originFile;

        String format = opts.outMimeType;
        // Reset so the second decode produces pixels; the same options object also carries any
        // sample size set below.
        opts.inJustDecodeBounds = false;

        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        ImageCompressAlgorithm imageCompressAlgorithm = new ImageCompressAlgorithm(quality);

        // first: ratio, second: algorithm type (1 = scale, 2 = sample)
        Pair<Float, Integer> calResult = imageCompressAlgorithm.getCompressAlgorithm(opts);
        // Type 2 truncates the ratio to an integer inSampleSize used during decode, so 2.7 becomes
        // 2 and halves each side; type 1 keeps the float for a Matrix scale after decode.
        float scale = calResult.first;

        if (calResult.second == 2) {
            YMTMediaLogger.getInstance().d("image_compress", "计算得到的采样比：" + scale);
            opts.inSampleSize = (int) scale;
        }

        opts.inPurgeable = true;
        opts.inInputShareable = true;

        Bitmap bit;

        try {
            bit = NBSBitmapFactoryInstrumentation.decodeFile(originFilePath, opts);
        } catch (final OutOfMemoryError e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/editor/ImageEditor");
            YMTMediaLogger.getInstance().traceLogE("image_compress", "decodeFile original oom");
            return originFile;
        }

        if (bit == null) {
            YMTMediaLogger.getInstance().traceLogE("image_compress", "decodeFile error,bit is null");
            return originFile;
        }

        // A ratio of exactly 1.0 skips the copy; for example, 0.5 turns a 4000x3000 decode into
        // 2000x1500.
        if (calResult.second == 1) {
            YMTMediaLogger.getInstance().d("image_compress", "计算得到的缩放比：" + scale);
            if (scale != 1.0f) {
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                bit = transformBitmap(bit, matrix);
            }
        }

        // Zero degrees skips rotation; otherwise rotatingImageView builds a new filtered bitmap.
        if (degree > 0) {
            YMTMediaLogger.getInstance().d("image_compress", "degree：" + degree + " type：" + calResult.second);
            bit = rotatingImageView(degree, bit);
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG input stays PNG, and every other MIME type is encoded as JPEG.
        Bitmap.CompressFormat compressFormat = format.equals("image/png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        int imageQuality;
        // The encode quality comes from screen density, not from the quality argument, which only
        // feeds ImageCompressAlgorithm.
        imageQuality = ImageQualityManager.getInstance().getDefaultQuality();
        YMTMediaLogger.getInstance().d("image_compress", "图片压缩质量为：" + imageQuality);
        // The name is the current time in milliseconds, an underscore and the MD5 hex of the
        // source path, so compressing the same file twice gives two distinct files.
        String compressedFilepath = ImageHolderManager.getInstance().getImageConfig().getImageCompressPath() + File.separator + System.currentTimeMillis() + "_" + new File(MD5.md5Hex(originFilePath.getBytes())).getName();

        YMTMediaLogger.getInstance().d("image_compress", "图片压缩目录：" + compressedFilepath);
        if (bit == null) {
            YMTMediaLogger.getInstance().traceLogE("image_compress", "after compress,bitmap is null");
            return originFile;
        }
        if (!CompressUtils.compress(bit, compressFormat, imageQuality, outputStream)) {
            YMTMediaLogger.getInstance().traceLogE("image_compress", "compress error");
            return originFile;
        }

        // Pixels are freed once encoding is done, because the bytes now live in outputStream.
        if (!bit.isRecycled()) {
            bit.recycle();
        }

        FileOutputStream fos = null;
        FileChannel channel = null;
        File file = null;
        try {
            file = new File(compressedFilepath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            channel = fos.getChannel();

            // The whole encoded image is wrapped and written through the file channel in a single
            // call.
            ByteBuffer src = ByteBuffer.wrap(outputStream.toByteArray());
            channel.write(src);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/editor/ImageEditor");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                e.printStackTrace();
            }
            // After a write failure the exception is reported and the original file is returned,
            // though the finally block still runs first.
            UploadExceptionUtils.getInstance().reportException(e);
            return originFile;
        } finally {
            if (null != channel) {
                try {
                    channel.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/editor/ImageEditor");
                    e.printStackTrace();
                }
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/editor/ImageEditor");
                e.printStackTrace();
            }
            // file is assigned before any I/O, so EXIF copying also runs after a failed write.
            if (null != file) {
                ImageUtils.copyExif(originFilePath, file.getAbsolutePath());
            }
            // Requests a collection now that the large bitmap and byte buffers are no longer used.
            System.gc();
        }

        // Debug builds log the dimensions and size of both the source and the output.
        if (BaseYMTApp.getInstance().isDebugMode()) {
            showResult(originFile, file);
        }
        return file;
    }

    /**
     * Rotates a bitmap by angle degrees with a post-rotate matrix and filtering on, returning a
     * new bitmap and leaving the input unchanged; a null bitmap gives null.
     */
    public static Bitmap rotatingImageView(int angle, Bitmap bp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(angle), bp}, null, changeQuickRedirect, true, 11114, new Class[]{Integer.TYPE, Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        if (bp == null) {
            return null;
        } else {
            return Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
        }
    }

    private void showResult(File sourceFile, File outFile) {
        if (PatchProxy.proxy(new Object[]{sourceFile, outFile}, this, changeQuickRedirect, false, 11115, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        int sourceSize[] = computeSize(sourceFile);
        int outSize[] = computeSize(outFile);

        // Shifting right by 10 divides the byte length by 1024 and truncates, so 150000 bytes
        // prints as 146k.
        long sourceK = sourceFile.length() >> 10;
        long outK = outFile.length() >> 10;

        String sourceLog = String.format(Locale.CHINA, "原图参数：%d*%d, %dk", sourceSize[0], sourceSize[1], sourceK);
        String outLog = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", outSize[0], outSize[1], outK);
        YMTMediaLogger.getInstance().d("image_compress", sourceLog);
        YMTMediaLogger.getInstance().d("image_compress", outLog);
    }

    /**
     * Returns {width, height} from a bounds-only decode, so no pixels are loaded; BitmapFactory
     * leaves -1 in both when decoding fails.
     */
    private int[] computeSize(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 11116, new Class[]{File.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] result = new int[2];

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);

        result[0] = opts.outWidth;
        result[1] = opts.outHeight;
        return result;
    }


    /**
     * Applies the matrix with filtering off. The input bitmap is returned when the copy runs out
     * of memory or when sameAs reports matching pixels; otherwise the transformed copy is
     * returned.
     */
    private static Bitmap transformBitmap(Bitmap bitmap, Matrix transform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, transform}, null, changeQuickRedirect, true, 11117, new Class[]{Bitmap.class, Matrix.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        try {
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, false);
            if (!bitmap.sameAs(scaledBitmap)) {
                bitmap = scaledBitmap;
            }
        } catch (final OutOfMemoryError e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/editor/ImageEditor");
            YMTMediaLogger.getInstance().traceLogE("image_compress", "createBitmap oom");
            e.printStackTrace();
        }

        return bitmap;

    }
}
