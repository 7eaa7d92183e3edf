/*
 * Pairs a drawable with a function name for one menu button. The drawable is loaded from a
 * resource when the button is built and can be swapped later; the menu shows the new icon on its
 * next rebuild.
 */
package duia.living.sdk.core.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** One button of the expandable menu: its icon and the function it stands for. */
public class ButtonData {
    private Drawable icon;
    private String strFuction;

    public static ButtonData buildIconButton(Context context, int iconRes, String function) {
        ButtonData data = new ButtonData();
        // An unknown resource id makes ContextCompat throw Resources.NotFoundException.
        data.icon = ContextCompat.getDrawable(context, iconRes);
        data.strFuction = function;
        return data;
    }

    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public String getStrFuction() { return strFuction; }
    public void setStrFuction(String strFuction) { this.strFuction = strFuction; }
}
