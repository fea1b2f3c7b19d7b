/*
 * Holds four colour ints and a mode that ColorfulCircleView reads as the number of sectors to
 * paint.
 */
package com.obnovan.libbeauty.widget.colorfulcircle;

/**
 * Up to four colours of a colour ball and how many of them it shows.
 */
public class CircleFilledColor {
    private int fillColor1;
    private int fillColor2;
    private int fillColor3;
    private int fillColor4;
    /**
     * Colours default to 0 and the mode to SINGLE, so a new instance draws one sector of colour 0.
     */
    private FillMode fillMode = FillMode.SINGLE;

    /**
     * Each ordinal plus one gives the sector count: SINGLE 1 up to QUADRUPLE 4.
     */
    public enum FillMode {
        SINGLE, DOUBLE, TRIPLE, QUADRUPLE
    }

    public int getFillColor(int index) {
        // 0, 1 and 2 give colours 1 to 3. Any other index, including negatives, returns colour 4.
        return index == 0 ? fillColor1 : index == 1 ? fillColor2 : index == 2 ? fillColor3 : fillColor4;
    }

    public void setFillColor1(int fillColor1) {
        this.fillColor1 = fillColor1;
    }

    public void setFillColor2(int fillColor2) {
        this.fillColor2 = fillColor2;
    }

    public void setFillColor3(int fillColor3) {
        this.fillColor3 = fillColor3;
    }

    public void setFillColor4(int fillColor4) {
        this.fillColor4 = fillColor4;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }
}
