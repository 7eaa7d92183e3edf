/*
 * Sizes a TextureView to keep the video's width-to-height ratio inside the space its parent
 * offers. setVideoSize stores the source size and asks for a new layout, which runs onMeasure
 * again. onMeasure swaps the width and height specs when the view is turned 90 or 270 degrees. It
 * then fits the video ratio according to which of the two specs are exact.
 */
package duia.living.sdk.living.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

@Deprecated
public class ResizeTextureView extends TextureView {
    private static final String TAG = "ResizeTextureView";
    private int mVideoHeight;
    private int mVideoWidth;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public ResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
        Log.i(TAG, "setVideoSize: width:" + width + " height:" + height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.mVideoWidth == 0 || this.mVideoHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // When rotated sideways, the width and height specs swap roles.
        if (getRotation() == 90.0f || getRotation() == 270.0f) {
            int i = widthMeasureSpec + heightMeasureSpec;
            // Swaps the two specs through their sum without a temporary variable.
            heightMeasureSpec = i - heightMeasureSpec;
            widthMeasureSpec = i - heightMeasureSpec;
        }
        int width = getDefaultSize(widthMeasureSpec, widthMeasureSpec);
        int height = getDefaultSize(heightMeasureSpec, heightMeasureSpec);
        if (this.mVideoWidth > 0 && this.mVideoHeight > 0) {
            int widthSpaceMode = View.MeasureSpec.getMode(widthMeasureSpec);
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMeasureSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. With both sides
            // exact, the side with spare room shrinks: a 1080x1080 box with 1920x1080 video gives
            // 1920*1080 > 1080*1080, so height = 1080*1080/1920 = 607.
            if (widthSpaceMode == 1073741824 && heightMeasureSpecMode == 1073741824) {
                int videoWidth = this.mVideoWidth;
                int videoHeight = this.mVideoHeight;
                if (videoWidth * height < width * videoHeight) {
                    width = videoWidth * height / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = videoHeight * width / videoWidth;
                }
            } else if (widthSpaceMode == 1073741824) {
                int scaledHeight = this.mVideoHeight * width / this.mVideoWidth;
                // An AT_MOST height caps the scaled height. For example, a 607 result with a 500
                // limit keeps 500.
                if (heightMeasureSpecMode != Integer.MIN_VALUE || scaledHeight <= height) {
                    height = scaledHeight;
                }
            } else if (heightMeasureSpecMode == 1073741824) {
                int scaledWidth = this.mVideoWidth * height / this.mVideoHeight;
                if (widthSpaceMode != Integer.MIN_VALUE || scaledWidth <= width) {
                    width = scaledWidth;
                }
            } else {
                // With neither side exact, the video size is scaled down to fit. For example, an
                // AT_MOST 1080x600 box with 1920x1080 video gives videoWidth = 1920*600/1080 =
                // 1066, which fits 1080, so the result is 1066x600.
                int videoWidth = this.mVideoWidth;
                int videoHeight = this.mVideoHeight;
                if (heightMeasureSpecMode == Integer.MIN_VALUE && videoHeight > height) {
                    videoWidth = videoWidth * height / videoHeight;
                } else {
                    height = videoHeight;
                }
                if (widthSpaceMode == Integer.MIN_VALUE && videoWidth > width) {
                    height = this.mVideoHeight * width / this.mVideoWidth;
                } else {
                    width = videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
