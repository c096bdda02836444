/*
 * Callback that receives one selected colour as an int.
 */
package unnamed;

public interface ColorListener {
    void onColorSelected(int color);
}
