package com.printer.driver;

/**
 * A stored image (PrinterMetrics.images): its size in dots, its position (-2 center, -3 right,
 * or a position in dots) and its image bytes.
 */
public class HalftoneBitmap {
    public int width = 0;
    public int height = 0;
    public int position = 0;
    public BitmapData raster = new BitmapData();
}
