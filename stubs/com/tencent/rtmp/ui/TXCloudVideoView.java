// Stand-in for the TRTC SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView): a frame that holds
// the surface the engine draws into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private View videoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(SurfaceView surfaceView) {
        super(surfaceView.getContext());
        this.videoView = surfaceView;
    }

    public View getVideoView() {
        return videoView;
    }

    /** Adds a view over the video (a cover until the first frame). */
    public void addCoverView(View view) {
        addView(view);
    }
}
