package in.co.obviro.gabbar;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Holds parallel arrays of image buttons and text views, looked up by dynamic trigger index. Each
 * lookup indexes the array directly, so an index outside the array throws
 * ArrayIndexOutOfBoundsException. The arrays are kept as passed in, not copied.
 */
public class DynamicResourcePlayTriggeringViewReference {

    private ImageButton[] orderedTriggeringImageButtonViews;
    private TextView[] orderedTriggeringTextViews;

    public DynamicResourcePlayTriggeringViewReference(
            ImageButton[] orderedTriggeringImageButtonViews,
            TextView[] orderedTriggeringTextViews
    ) {
        this.orderedTriggeringImageButtonViews = orderedTriggeringImageButtonViews;
        this.orderedTriggeringTextViews = orderedTriggeringTextViews;
    }

    ImageButton imageButtonViewByTaskIndex(int dynamicTriggerIndex) {
        return orderedTriggeringImageButtonViews[dynamicTriggerIndex];
    }

    TextView textViewByTaskIndex(int dynamicTriggerIndex) {
        return orderedTriggeringTextViews[dynamicTriggerIndex];
    }

}
