/*
 * Holds one image buffer with its type, width, height and byte length. copyImage allocates a new
 * array of length bytes and copies the first length bytes of the source, so later changes to the
 * source don't show here; setImage stores the caller's array reference, so both share contents.
 * The overloads taking a type set Type first, then delegate to the matching three-dimension form.
 */
package com.example.t10library.mms_rpc.common.data.ladybug;

import com.example.t10library.mms_rpc.common.data.Base;

public class LD_JpegImage extends Base{
    public int Type;
    public int Width;
    public int Height;
    public int Length;
    public byte[] Image;

    /**
     * Default type is 100, with zero dimensions and no buffer until an image is set.
     */
    public LD_JpegImage() {
        this.Type = 100;
        this.Width = 0;
        this.Height = 0;
        this.Length = 0;
        this.Image = null;
    }

    public LD_JpegImage(int type) {
        this.Type = type;
        this.Width = 0;
        this.Height = 0;
        this.Length = 0;
        this.Image = null;
    }

    public LD_JpegImage(int type, int width, int height, byte[] image, int length) {
        this.Type = type;
        this.Width = 0;
        this.Height = 0;
        this.Length = 0;
        this.copyImage(width, height, image, length);
    }

    /**
     * image must hold at least length bytes and length must be non-negative, else the allocation
     * or System.arraycopy throws.
     */
    public void copyImage(int width, int height, byte[] image, int length) {
        this.Image = null;
        this.Width = width;
        this.Height = height;
        this.Length = length;
        this.Image = new byte[length];
        System.arraycopy(image, 0, this.Image, 0, length);
    }

    public void setImage(int width, int height, byte[] image, int length) {
        this.Image = null;
        this.Width = width;
        this.Height = height;
        this.Length = length;
        this.Image = image;
    }

    public void setImage(int type, int width, int height, byte[] image, int length) {
        this.Type = type;
        this.setImage(width, height, image, length);
    }

    public void copyImage(int type, int width, int height, byte[] image, int length) {
        this.Type = type;
        this.copyImage(width, height, image, length);
    }
}
