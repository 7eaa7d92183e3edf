/*
 * Pairs an attribute name with a resource id; both fields are public and set by the constructor.
 */
package duia.living.sdk.skin.attr;

/** A view attribute that follows the room's skin (day or night): its name and the resource it takes. */
public class DynamicAttr {
    public String attrName;
    public int refResId;

    public DynamicAttr(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
