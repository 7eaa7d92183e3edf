/*
 * Holds one chat gift event: the gift name and count, the sender's name and head image, and an
 * already loaded drawable. All fields are public and have setters, but only the name and count
 * have getters.
 */
package duia.living.sdk.core.model;

import android.graphics.drawable.Drawable;

/** A gift a viewer sends in the chat. */
public class LivingSendGiftEntity {
    public String giftName;
    public int giftNum;
    public String username;
    public String headImg;
    public Drawable giftDrawable;

    public String getGiftName() { return giftName; }
    public void setGiftName(String giftName) { this.giftName = giftName; }
    public int getGiftNum() { return giftNum; }
    public void setGiftNum(int giftNum) { this.giftNum = giftNum; }
    public void setUsername(String username) { this.username = username; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
    public void setGiftDrawable(Drawable giftDrawable) { this.giftDrawable = giftDrawable; }
}
