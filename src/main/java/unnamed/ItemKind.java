/*
 * Namespace for ItemStyle, whose only value is SCALE.
 */
package unnamed;

public class ItemKind {
    /**
     * How an image item fills the collage: SCALE stretches it over the whole view.
     */
    public enum ItemStyle {
        SCALE
    }
}
