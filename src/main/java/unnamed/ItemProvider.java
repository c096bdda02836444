/*
 * Indexed source of collage items, where getCount tells how many positions getItem accepts.
 */
package unnamed;

public interface ItemProvider {
    int getCount();

    CollageItem getItem(int position);
}
