/*
 * Loads drawable resources as Bitmaps subsampled toward the display size. A bounds-only decode
 * first reads the image's dimensions. calculateSampleSize compares these with the display and
 * picks a power-of-two sample size. A second decode with those options then produces the pixels.
 */
package in.co.obviro.gabbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;

public class AndroidImageLoaderBitmap implements ImageLoader<Bitmap> {
    private Context context;

    public AndroidImageLoaderBitmap(Context context) {
        this.context = context;
    }

    public Bitmap loadImageFromResourceId(int resourceId) {
        return scaledBitmapFromResource(resourceId);
    }

    /**
     * Decodes with options supplied by the caller and does no sampling of its own.
     */
    Bitmap scaledBitmapFromResource(int resourceId, BitmapFactory.Options opts) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId, opts);
    }

    Bitmap scaledBitmapFromResource(int resourceId) {
        BitmapFactory.Options optionsForResource = bitmapOptionsForResource(resourceId);

        return BitmapFactory.decodeResource(context.getResources(), resourceId, optionsForResource);
    }

    /**
     * Same two-pass decode as scaledBitmapFromResource, wrapped in a BitmapDrawable.
     */
    Drawable scaledDrawableFromResource(int resourceId) {
        BitmapFactory.Options optionsForResource = bitmapOptionsForResource(resourceId);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, optionsForResource);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    BitmapFactory.Options bitmapOptionsForResource(int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        options.inSampleSize = calculateSampleSize(options);
        // Cleared so the returned options perform a real decode.
        options.inJustDecodeBounds = false;
        // inPreferredConfig is left at its default (ARGB_8888).
        return options;
    }

    /**
     * Creates a blank bitmap as large as the display in the given config.
     */
    Bitmap emptyBitmapInRequiredSize(Bitmap.Config bitMapConfig) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int requiredHeight = metrics.heightPixels;
        int requiredWidth = metrics.widthPixels;
        return Bitmap.createBitmap(requiredWidth, requiredHeight, bitMapConfig);
    }

    int calculateSampleSize(BitmapFactory.Options options) {
        int sampleSize = 1;
        // These hold the image's own decoded dimensions, taken from the bounds pass.
        final int reqHeight = options.outHeight;
        final int reqWidth = options.outWidth;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int imageRequiredHeight = metrics.heightPixels;
        int imageRequiredWidth = metrics.widthPixels;
        // Only images larger than the display in at least one dimension are subsampled; others
        // decode at full size.
        if (reqHeight > imageRequiredHeight || reqWidth > imageRequiredWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) reqHeight / (float) imageRequiredHeight);
            // For example, a 2000x3000 image on a 1080x1920 display gives round(1.56)=2 and
            // round(1.85)=2, so the sample size is 2.
            final int widthRatio = Math.round((float) reqWidth / (float) imageRequiredWidth);
            // Choose the smaller ratio, then round it up to a power of two (at least 2).
            int scaledValue = (heightRatio < widthRatio) ? heightRatio : widthRatio;
            int powerIndex = 2;
            // The loop starts at 2, so any image that passes the size test gets at least 2, even
            // when both ratios round to 1. A value of 5 steps through 2 and 4 to 8.
            while (scaledValue > powerIndex) {
                powerIndex *= 2;
            }
            sampleSize = powerIndex;
        }
        return sampleSize;
    }
}
