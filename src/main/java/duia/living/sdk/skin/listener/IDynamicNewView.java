/*
 * Lets code register a view created after inflation, together with the skinned attributes to apply
 * to it.
 */
package duia.living.sdk.skin.listener;

import android.view.View;

import java.util.List;

import duia.living.sdk.skin.attr.DynamicAttr;

/** A screen that keeps views added at run time in step with the skin. */
public interface IDynamicNewView {
    void dynamicAddView(View view, List<DynamicAttr> pDAttrs);
}
