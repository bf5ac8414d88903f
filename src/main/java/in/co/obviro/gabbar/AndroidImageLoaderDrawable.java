/*
 * Loads drawable resources as BitmapDrawables in RGB_565, subsampled toward the display size.
 * bitmapOptionsForResource decodes bounds only, then sets the pixel format and a power-of-two
 * sample size from calculateSampleSize. bitmapFromResourceId decodes with those options.
 * resizedBitmap can crop a bitmap to the display's aspect ratio, but loadImageFromResourceId does
 * not call it.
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

public class AndroidImageLoaderDrawable implements ImageLoader<BitmapDrawable> {

    private Context context;

    public AndroidImageLoaderDrawable(Context context) {
        this.context = context;
    }

    public BitmapDrawable loadImageFromResourceId(int resourceId) {
        return scaledDrawableFromResource(resourceId);
    }

    BitmapDrawable scaledDrawableFromResource(int resourceId) {
        // The bitmap is sampled but not cropped, since resizedBitmap is not applied on this path.
        return new BitmapDrawable(context.getResources(), bitmapFromResourceId(resourceId));
    }

    Bitmap resizedBitmap(Bitmap bitmap){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int requiredHeight = metrics.heightPixels;
        int requiredWidth = metrics.widthPixels;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // This keeps the full width and crops the height to the screen's aspect ratio. For
        // example, a 1000x3000 bitmap on a 1080x1920 screen gives newHeight 1777, starting at row
        // 611. A bitmap shorter than that keeps its whole height.
        int newHeight = Math.min(bitmapWidth * requiredHeight / requiredWidth, bitmapHeight);

        // The crop starts half the spare height down, so equal parts are cut from the top and
        // bottom.
        return Bitmap.createBitmap(bitmap, 0, bitmapHeight/2 - newHeight/2, bitmapWidth, newHeight);
    }

    Bitmap bitmapFromResourceId(int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId, bitmapOptionsForResource(resourceId));
    }

    /**
     * Same decode as bitmapFromResourceId, returned as a plain Drawable.
     */
    Drawable scaledDrawableFromResourceDecoded(int resourceId) {
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(),
                                  resourceId, bitmapOptionsForResource(resourceId)));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    BitmapFactory.Options bitmapOptionsForResource(int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        // RGB_565 uses two bytes per pixel and has no alpha, half the memory of the default
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int imageRequiredHeight = metrics.heightPixels;
        int imageRequiredWidth = metrics.widthPixels;

        options.inSampleSize = calculateSampleSize(options, imageRequiredWidth, imageRequiredHeight);
        options.inJustDecodeBounds = false;
        return options;
    }

    int calculateSampleSize(BitmapFactory.Options options, int imageRequiredWidth, int imageRequiredHeight) {
        int sampleSize = 1;
        final int reqHeight = options.outHeight;
        final int reqWidth = options.outWidth;
        if (reqHeight > imageRequiredHeight || reqWidth > imageRequiredWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (int)Math.ceil((float) reqHeight / (float) imageRequiredHeight);
            // Ceiling rounding, for example: a 1200x1000 image on a 1080x1920 display gives
            // ceil(0.52)=1 and ceil(1.11)=2, so the smaller value 1 is kept and the image decodes
            // at full size.
            final int widthRatio = (int)Math.ceil((float) reqWidth / (float) imageRequiredWidth);
            // Choose the smaller ratio; above 1 it is rounded up to a power of two.
            int scaledValue = (heightRatio < widthRatio) ? heightRatio : widthRatio;
            // A value of 1 is left alone, because updateToPowerOfTwo would raise it to 2.
            if (scaledValue > 1) {
                scaledValue = updateToPowerOfTwo(scaledValue);
            }
            sampleSize = scaledValue;
        }
        return sampleSize;
    }

    /**
     * Returns the smallest power of two that is at least the input, and never less than 2: 3 gives
     * 4, 4 gives 4, 5 gives 8.
     */
    int updateToPowerOfTwo(int scaledValue) {
        int powerIndex = 2;
        while (scaledValue > powerIndex) {
            powerIndex *= 2;
        }
        return powerIndex;
    }
}
