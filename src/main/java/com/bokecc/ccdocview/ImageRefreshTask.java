/*
 * Shows docView's bitmap when its page info does not use the SDK; docView must be set first.
 */
package com.bokecc.ccdocview;

/**
 * Description: 未启用SDK时，将本地Bitmap设置到画布上
 */

class ImageRefreshTask implements Runnable{

    DocView docView;

    @Override
    public void run() {
        if(!docView.docInfo.isUseSDK()) {
            docView.setImageBitmap(docView.bitmap);
        }
    }

}
