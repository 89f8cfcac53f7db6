/*
 * Draws a tiled message-box frame and image buttons from six skin images. The one shared instance
 * loads the images from the resource path when constructed, or takes them from setImages. drawBox
 * tiles one quarter of the box outward from each corner, mirroring or rotating edge and corner
 * tiles for the other quarters, and drawButton draws a selected or unselected button image with a
 * label centered on it. A field whose image fails to load stays null, and drawBox then draws
 * nothing if any of its four images is missing.
 */
package com.valsaren.jme.lib.main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MessageSkin {

    /**
     * Set by the constructor as well as by getInstance, so the first object built becomes the
     * shared one.
     */
    private static MessageSkin instance = null;
    // skin images
    private Image cornerUL; // corner picture
    private Image edgeTop; // top picture
    private Image edgeLeft; // left picture
    private Image centerImage; // center picture
    private Image buttonSelected;
    private Image buttonUnselected;
    private String imagePath = "/com/valsaren/jme/lib/image/";

    /** Creates a new instance of MessageSkin */
    private MessageSkin() {
        // Registers itself and loads images only when no instance exists yet; the private
        // constructor is called only from getInstance in that case.
        if (instance == null) {
            instance = this;
            loadImages();
        }
    }

    public static MessageSkin getInstance() {
        if (instance == null) {
            instance = new MessageSkin();
        }
        return instance;
    }

    /**
     * Loads the six images in a fixed order; an exception stops at the failing one, leaving it and
     * every later field unchanged, and the result is false. The constructor ignores this return
     * value.
     */
    private boolean loadImages() {
        boolean result = false;
        try {
            cornerUL = Image.createImage(imagePath + "message_ul.png");
            edgeTop = Image.createImage(imagePath + "message_up.png");
            edgeLeft = Image.createImage(imagePath + "message_lt.png");
            centerImage = Image.createImage(imagePath + "message_cc.png");
            buttonSelected = Image.createImage(imagePath + "message_button_selected.png");
            buttonUnselected = Image.createImage(imagePath + "message_button_unselect.png");
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /** Draw the message window UI */
    public final void drawBox(Graphics g, int x, int y,
            int w, int h) {
        // get skin images
        Image ul = cornerUL;
        Image top = edgeTop;
        Image left = edgeLeft;
        Image center = centerImage;
        if ((ul == null) ||
                (top == null) ||
                (left == null) ||
                (center == null)) {
            return;
        }
        // tile size is taken from the center image
        int width = center.getWidth();
        int height = center.getHeight();
        // check if size is valid
        if ((w < (width << 1)) || (h < (height << 1))) {
            System.out.println("drawer : drawBox w or h too small!");
        }

        // draw edge
        for (int i = 0; i < w / 2; i += height) {
            for (int j = 0; j < h / 2; j += width) {
                // The origin tile is skipped here because the corner image is drawn there after
                // the loop.
                if (i == 0 && j == 0) {
                    continue; // conner
                }
                // Column i==0 is the left border: the left edge image is drawn as is on the left
                // side and mirrored on the right side, in both the upper and the lower half.
                if (i == 0) // left or right
                {
                    // draw left-up
                    g.drawRegion(left,
                            0,//left-0
                            0,
                            width, // width
                            height, // height
                            Sprite.TRANS_NONE,
                            x + i,
                            y + j,
                            Graphics.TOP |
                            Graphics.LEFT);

                    // draw right-up
                    g.drawRegion(left,
                            0,//left-0
                            0,
                            width, // width
                            height, // height
                            Sprite.TRANS_MIRROR,
                            x + w - i,
                            y + j,
                            Graphics.TOP |
                            Graphics.RIGHT);

                    // draw right-down
                    g.drawRegion(left,
                            0,//left-0
                            0, // y
                            width, // width
                            height, // height
                            Sprite.TRANS_MIRROR,
                            x + w - i,
                            y + h - j,
                            Graphics.BOTTOM |
                            Graphics.RIGHT);

                    // draw left-down
                    g.drawRegion(left,
                            0,//left-0
                            0, // y
                            width, // width
                            height, // height
                            Sprite.TRANS_NONE,
                            x + i,
                            y + h - j,
                            Graphics.BOTTOM |
                            Graphics.LEFT);
                } else {
                    // Row j==0 is the top border; the bottom copies use TRANS_MIRROR_ROT180, which
                    // flips the top edge upside down so that it faces outward at the bottom.
                    if (j == 0) // top or bottom
                    {
                        // draw left-up
                        g.drawRegion(top,
                                0, // x
                                0, // y
                                width, // width
                                height, // height
                                Sprite.TRANS_NONE,
                                x + i,
                                y + j,
                                Graphics.TOP |
                                Graphics.LEFT);

                        // draw right-up
                        g.drawRegion(top,
                                0, // x
                                0, // y
                                width, // width
                                height, // height
                                Sprite.TRANS_NONE,
                                x + w - i,
                                y + j,
                                Graphics.TOP |
                                Graphics.RIGHT);

                        // draw right-down
                        g.drawRegion(top,
                                0, // x
                                0, // y
                                width, // width
                                height, // height
                                Sprite.TRANS_MIRROR_ROT180,
                                x + w - i,
                                y + h - j,
                                Graphics.BOTTOM |
                                Graphics.RIGHT);

                        // draw left-down
                        g.drawRegion(top,
                                0, // x
                                0, // y
                                width, // width
                                height, // height
                                Sprite.TRANS_MIRROR_ROT180,
                                x + i,
                                y + h - j,
                                Graphics.BOTTOM |
                                Graphics.LEFT);
                    } else {
                        // draw center
                        g.drawImage(center,
                                x + i,
                                y + j,
                                Graphics.TOP |
                                Graphics.LEFT);

                        // Center tiles need no transform, so the same image is anchored at all
                        // four quarter positions; where the quarters meet near the middle, tiles
                        // can overlap and are drawn over each other.
                        g.drawImage(center,
                                x + w - i,
                                y + j,
                                Graphics.TOP |
                                Graphics.RIGHT);

                        g.drawImage(center,
                                x + w - i,
                                y + h - j,
                                Graphics.BOTTOM |
                                Graphics.RIGHT);

                        g.drawImage(center,
                                x + i,
                                y + h - j,
                                Graphics.BOTTOM |
                                Graphics.LEFT);
                    }
                }
            }
        }
        // draw corner
        g.drawRegion(ul,
                0, // x
                0, // y
                width, // weight
                height, // height
                Sprite.TRANS_NONE,
                x,
                y,
                Graphics.TOP |
                Graphics.LEFT);
        // right up
        g.drawRegion(ul,
                0, // x
                0, // y
                width, // weight
                height, // height
                Sprite.TRANS_MIRROR,
                x + w,
                y,
                Graphics.TOP | Graphics.RIGHT);
        // right down
        g.drawRegion(ul,
                0, // x
                0, // y
                width, // weight
                height, // height
                Sprite.TRANS_ROT180,
                x + w,
                y + h,
                Graphics.BOTTOM | Graphics.RIGHT);
        // left down
        g.drawRegion(ul,
                0, // x
                0, // y
                width, // weight
                height, // height
                Sprite.TRANS_MIRROR_ROT180,
                x,
                y + h,
                Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Centers the label inside the button image: with an 80x30 button and a 40x12 label, the text
     * starts 20 pixels right of x and 9 pixels below y. Both states take their size from the
     * selected image only.
     */
    public final void drawButton(Graphics g, String label,
            int x, int y,
            boolean isSelected, int color) {
        // draw button
        // get string size
        int sw = g.getFont().stringWidth(label);
        int sh = g.getFont().getHeight();
        // get button size
        int w = buttonSelected.getWidth();
        int h = buttonSelected.getHeight();
        if(isSelected)
            g.drawImage(buttonSelected, x,y, Graphics.TOP | Graphics.LEFT);
        else
            g.drawImage(buttonUnselected, x,y, Graphics.TOP | Graphics.LEFT);
        // The label color stays set on the Graphics after return; the caller's previous color is
        // not restored.
        g.setColor(color);
        // draw string
        g.drawString(label,
                x + (w - sw) / 2,
                y + (h - sh) / 2,
                Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Replaces all six images in the order loadImages uses; a null array or one shorter than six
     * is rejected with a console message and the current images are kept. Elements after the sixth
     * are ignored.
     */
    public final void setImages(Image[] images) {
        if ((images == null) || (images.length < 6)) {
            System.out.println("error : resources invalid");
            return;
        }
        cornerUL = images[0];
        edgeTop = images[1];
        edgeLeft = images[2];
        centerImage = images[3];
        buttonSelected = images[4];
        buttonUnselected = images[5];
    }

    /**
     * Reports 0 instead of failing while the selected button image is unset.
     */
    public final int getButtonWidth() {
        return buttonSelected == null ? 0 : buttonSelected.getWidth();
    }

    public final int getButtonHeight() {
        return buttonSelected == null ? 0 : buttonSelected.getHeight();
    }
}
