/*
 * Builds the fixed list of collage background choices for one mode and serves it by position
 * through ItemProvider. The constructor fills the list once. Mode 0 gives 28 plain colour items.
 * Mode 1 gives white, black, a colour tile and 19 picture backgrounds named by asset paths. Any
 * other mode leaves the list empty, so getCount returns 0. Every item gets a visible white label
 * on the same label background colour, so the two factory methods differ only in what they show
 * and how they number it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import research.visulizations.multiphotocollage.R;

/**
 * Each instance is bound to one mode for its whole life; to show another mode, create a new
 * adapter.
 */
public class CollageBackgroundAdapter implements ItemProvider {
    /**
     * Both factory methods use this to resolve the label background colour, so it must be set
     * before any item is built; the constructor assigns it first.
     */
    public Context context;
    /**
     * Filled only by the constructor; the index in this list is the position callers pass to
     * getItem.
     */
    public List<CollageItem> items = new ArrayList<>();

    /**
     * For example, modeNumber 1 yields 2 + 1 + 19 = 22 items.
     */
    public CollageBackgroundAdapter(Context context,int modeNumber) {
        this.context = context;
        // Initialize our items list
        items.clear();
        //-----------others Background ---------------//
        if (modeNumber == 0) {
            // The third argument sets the label: number 2 gives "C1" and 29 gives "C28", so labels
            // follow list order rather than the resource names.
            items.add(createColorItem("bg_fresh1", R.color.collage_bg_fresh1, 2));
            items.add(createColorItem("bg_fresh2", R.color.collage_bg_fresh2, 3));
            items.add(createColorItem("bg_fresh3", R.color.collage_bg_fresh3, 4));
            items.add(createColorItem("bg_fresh4", R.color.collage_bg_fresh4, 5));
            items.add(createColorItem("bg_fresh5", R.color.collage_bg_fresh5, 6));
            items.add(createColorItem("bg_fresh6", R.color.collage_bg_fresh6, 7));
            items.add(createColorItem("bg_fresh7", R.color.collage_bg_fresh7, 8));
            items.add(createColorItem("bg_fresh8", R.color.collage_bg_fresh8, 9));
            items.add(createColorItem("bg_fresh9", R.color.collage_bg_fresh9, 10));
            items.add(createColorItem("bg_fresh10", R.color.collage_bg_fresh10, 11));
            items.add(createColorItem("bg_fresh11", R.color.collage_bg_fresh11, 12));
            items.add(createColorItem("bg_fresh12", R.color.collage_bg_fresh12, 13));
            items.add(createColorItem("bg_fresh13", R.color.collage_bg_fresh13, 14));
            items.add(createColorItem("bg_fresh14", R.color.collage_bg_fresh14, 15));
            items.add(createColorItem("bg_fresh15", R.color.collage_bg_fresh15, 16));
            items.add(createColorItem("bg_fresh16", R.color.collage_bg_fresh16, 17));
            items.add(createColorItem("bg_fresh17", R.color.collage_bg_fresh17, 18));
            items.add(createColorItem("bg_fresh18", R.color.collage_bg_fresh18, 19));
            items.add(createColorItem("bg_fresh19", R.color.collage_bg_fresh19, 20));
            items.add(createColorItem("bg_fresh20", R.color.collage_bg_fresh20, 21));
            items.add(createColorItem("bg_fresh21", R.color.collage_bg_fresh21, 22));
            items.add(createColorItem("bg_fresh22", R.color.collage_bg_fresh22, 23));
            items.add(createColorItem("bg_fresh23", R.color.collage_bg_fresh23, 24));
            items.add(createColorItem("bg_fresh24", R.color.collage_bg_fresh24, 25));
            items.add(createColorItem("bg_fresh25", R.color.collage_bg_fresh25, 26));
            items.add(createColorItem("bg_fresh27", R.color.collage_bg_fresh27, 27));
            items.add(createColorItem("bg_fresh28", R.color.collage_bg_fresh28, 28));
            items.add(createColorItem("bg_fresh29", R.color.collage_bg_fresh29, 29));
        }else if (modeNumber == 1) {
            // Mode 1 starts with white and black colour items, labelled C1 and C2, before the
            // image items.
            items.add(createColorItem("bg_fresh0", R.color.white, 2));
            items.add(createColorItem("bg_fresh30", R.color.black, 3));

            //...............Basic Background Images..............//
            String basic = "background";
            // Number -1 makes this tile's label read "Color"; it uses the same path for image and
            // icon.
            items.add(createBasicItem("basic_color", ItemKind.ItemStyle.SCALE, basic + "/color_icon.png",
                    basic + "/color_icon.png",-1));
            // Each picture item has a full image and a separate preview icon under the background
            // folder; number 0 gives label "P1", up to 18 for "P19".
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_1.png",
                    basic + "/basic/basic_1_i.png", 0));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_2.jpg",
                    basic + "/basic/basic_2_i.jpg", 1));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_3.jpg",
                    basic + "/basic/basic_3_i.jpg", 2));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_4.png",
                    basic + "/basic/basic_4_i.png", 3));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_5.png",
                    basic + "/basic/basic_5_i.png", 4));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_6.png",
                    basic + "/basic/basic_6_i.jpg", 5));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_7.png",
                    basic + "/basic/basic_7_i.jpg", 6));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_8.png",
                    basic + "/basic/basic_8_i.jpg", 7));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_9.png",
                    basic + "/basic/basic_9_i.jpg", 8));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_10.png",
                    basic + "/basic/basic_10_i.jpg", 9));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_11.png",
                    basic + "/basic/basic_11_i.jpg", 10));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_12.png",
                    basic + "/basic/basic_12_i.jpg", 11));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_13.png",
                    basic + "/basic/basic_13_i.jpg", 12));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_14.png",
                    basic + "/basic/basic_14_i.jpg", 13));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_15.png",
                    basic + "/basic/basic_15_i.jpg", 14));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_16.png",
                    basic + "/basic/basic_16_i.jpg", 15));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_17.png",
                    basic + "/basic/basic_17_i.jpg", 16));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_18.png",
                    basic + "/basic/basic_18_i.jpg", 17));
            items.add(createBasicItem("basic_01", ItemKind.ItemStyle.SCALE, basic + "/basic/basic_19.png",
                    basic + "/basic/basic_19_i.jpg",18));
        }

    }
        /**
         * Builds an image item with both picture and icon marked as ASSERT sources in the given
         * style; its label is "Color" for number -1, otherwise "P" plus number+1.
         */
        public TitleItem createBasicItem(String id, ItemKind.ItemStyle style, String value, String preview,int number){
            TitleItem item = new TitleItem();
            item.setContext(context);
            item.setName(id);
            item.setImageFileName(value);
            item.setImageType(CollageItem.SourceType.ASSERT);
            item.setIconFileName(preview);
            item.setIconType(CollageItem.SourceType.ASSERT);
            item.setStyle(style);
            if (number==-1){
                item.setLabel("Color");
            }else{
                item.setLabel("P"+(number+1));
            }

            item.setLabelVisible(true);
            item.setLabelColor(Color.WHITE);
            // Same label background as the colour items, so both kinds look alike in the list.
            item.setLabelBackgroundColor(context.getResources().getColor(R.color.collage_new_text_bg_color));
            return item;
        }

    @Override
    public int getCount() {
        // Reflects the list as the constructor built it: 28, 22 or 0 depending on mode.
        return items.size();
    }

    /**
     * Takes a colour resource id, not a resolved colour value; the label is "C" followed by number
     * minus one.
     */
    public ColorItem createColorItem(String id, int color, int number) {
        ColorItem item = new ColorItem();
        item.setContext(context);
        item.setName(id);
        item.setColorRes(color);
        item.setLabel("C"+(number-1));
        item.setLabelVisible(true);
        item.setLabelColor(Color.WHITE);
        item.setLabelBackgroundColor(context.getResources().getColor(R.color.collage_new_text_bg_color));
        return item;
    }

    @Override
    public CollageItem getItem(int position) {
        // Plain list lookup: a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }
}
