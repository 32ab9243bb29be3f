/*
 * Glide bitmap transformation that center-crops the source to the target aspect ratio and paints
 * it through a rounded-rectangle path with separate corner radii. The radii are given in target
 * pixels and scaled to the cropped size before drawing. The output bitmap comes from Glide's pool
 * and is wrapped so Glide can return it there.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransform implements Transformation<Bitmap> {
    /**
     * Pool that the output bitmaps are taken from and returned to through BitmapResource.obtain.
     */
    public BitmapPool bitmapPool;

    public boolean hasTopLeft;
    public float topLeftRadius;

    public boolean hasBottomLeft;
    public float bottomLeftRadius;

    public boolean hasTopRight;
    public float topRightRadius;

    public boolean hasBottomRight;
    public float bottomRightRadius;

    /**
     * Stores each radius as given; the matching has* flag is set only when the radius is nonzero.
     */
    public RoundedCornersTransform(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        if (topLeftRadius != 0) {
            hasTopLeft = true;
        }
        this.bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius != 0) {
            hasBottomLeft = true;
        }
        this.topRightRadius = topRightRadius;
        if (topRightRadius != 0) {
            hasTopRight = true;
        }
        this.bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius != 0) {
            hasBottomRight = true;
        }
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> toTransform, int outWidth, int outHeight) {
        int width;
        int height;
        Bitmap source = toTransform.get();
        // A landscape target keeps the full source width and derives the height. For example, a
        // 1000x800 source with a 400x200 target gives a 1000x500 crop; a 1000x400 source would
        // need height 500, so it falls back to 800x400.
        if (outWidth > outHeight) {
            float trueWidth = outWidth;
            float trueHeight = outHeight;
            width = source.getWidth();
            height = (int) (source.getWidth() * (trueHeight / trueWidth));
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * (trueWidth / trueHeight));
            }
        } else if (outWidth < outHeight) {
            float trueWidth2 = outWidth;
            float trueHeight2 = outHeight;
            height = source.getHeight();
            width = (int) (source.getHeight() * (trueWidth2 / trueHeight2));
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * (trueHeight2 / trueWidth2));
            }
        } else {
            // A square target uses the shorter source side for both sides.
            height = Math.min(source.getWidth(), source.getHeight());
            width = height;
        }
        // Scale the corner radii from the target size to the cropped bitmap size
        float scaledTopLeft = topLeftRadius * ((float) height / outHeight);
        float scaledBottomLeft = bottomLeftRadius * ((float) height / outHeight);
        float scaledTopRight = topRightRadius * ((float) height / outHeight);
        float scaledBottomRight = bottomRightRadius * ((float) height / outHeight);
        // If get returns null, a new ARGB_8888 bitmap of the crop size is created instead.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Offsets that center the crop. For example, cropping 1000x800 to 1000x500 gives dx 0 and
        // dy 150, and the shader is shifted up by 150 so the middle band is drawn.
        int dx = (source.getWidth() - width) / 2;
        int dy = (source.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // addRoundRect takes x,y radius pairs clockwise from the top-left, so the order is
        // top-left, top-right, bottom-right, bottom-left.
        float[] rects = {scaledTopLeft, scaledTopLeft, scaledTopRight, scaledTopRight, scaledBottomRight, scaledBottomRight, scaledBottomLeft, scaledBottomLeft};
        Path path = new Path();
        path.addRoundRect(rectF, rects, Path.Direction.CW);
        // Only pixels inside the path are painted. Bitmaps from BitmapPool.get come cleared, so
        // the rounded-off corners stay transparent.
        canvas.drawPath(path, paint);
        // Wraps the result so Glide puts it back in the pool when released; the source bitmap is
        // not recycled here.
        return BitmapResource.obtain(result, this.bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
