/*
 * Shows animation frames in an ImageView, posting each change to the view's thread so that callers
 * on other threads can set images. The drawable overload replaces the displayed image. The
 * resource-id overload sets the view's background instead. drawableFromResourceId decodes a
 * resource and stretches it to the full display size.
 */
package in.co.obviro.gabbar;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class AndroidAnimationView<T> implements AnimationView<BitmapDrawable> {

    ImageView animationImageView;
    /**
     * Held only while a runnable is being posted, not while that runnable later runs on the view's
     * thread.
     */
    private final Object imageUpdaterLock;

    public AndroidAnimationView(ImageView animationImageView) {
        this.animationImageView = animationImageView;
        imageUpdaterLock = new Object();
    }

    @Override
    public void setImage(final BitmapDrawable imageDrawable, int triggerId, int audioAnimationResourceIndex, int
    animationFrameResourceIndex) {
        synchronized (imageUpdaterLock) {
            // post queues the change onto the view's UI thread, because Android views may be
            // changed only from that thread.
            animationImageView.post(new Runnable() {
                Drawable lastImageDrawable;

                @Override
                public void run() {
                    animationImageView.setImageDrawable(imageDrawable);
                    if (lastImageDrawable != null) {
                        releaseDrawable(lastImageDrawable);
                    }
                    lastImageDrawable = imageDrawable;
                }
            });
        }
    }

    @Override
    public void setImage(final int resourceId) {
        animationImageView.post(new Runnable() {
            @Override
            public void run() {
                // This sets the background, which is drawn behind any drawable set by the other
                // overload.
                animationImageView.setBackgroundResource(resourceId);
            }
        });
    }

    @Override
    @TargetApi(17)
    public void releaseImage() {
    }

    Drawable drawableFromResourceId(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(animationImageView.getResources(), resourceId);
        DisplayMetrics metrics = animationImageView.getResources().getDisplayMetrics();
        // The bitmap is stretched to exactly the display's width and height, so its aspect ratio
        // is not kept.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, metrics.heightPixels, true);
        return new BitmapDrawable(animationImageView.getResources(), resizedBitmap);
    }

    private void releaseDrawable(Drawable toReleaseDrawable) {
        ((BitmapDrawable)toReleaseDrawable).getBitmap().recycle();
        toReleaseDrawable.setCallback(null);
    }
}
