// Stand-in for pdfium-android's com.shockwave.pdfium.PdfiumCore (the real AAR needs Android-only
// natives): only the members this app calls, handing on to Apache PDFBox for page count, page size
// and page pixels.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    public PdfiumCore(Context ctx) {
    }

    /** Reads the whole PDF from the descriptor. */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        document.pdDocument = PDDocument.load(new FileInputStream(fd.getFileDescriptor()));
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pdDocument.getNumberOfPages();
    }

    /** Checks that the page exists (throws when it does not) and returns its index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        doc.pdDocument.getPage(pageIndex);
        return pageIndex;
    }

    /** Page width in points (1/72 inch), as shown: the crop box, turned by the page rotation. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) widthPoint(doc.pdDocument.getPage(index));
    }

    /** Page height in points (1/72 inch), as shown. */
    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) heightPoint(doc.pdDocument.getPage(index));
    }

    /**
     * Draws the page, scaled to drawSizeX x drawSizeY, onto the bitmap at (startX, startY), on a
     * white background.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) throws IOException {
        PDPage page = doc.pdDocument.getPage(pageIndex);
        float dpi = 72f * drawSizeX / widthPoint(page);
        BufferedImage image = new PDFRenderer(doc.pdDocument).renderImageWithDPI(pageIndex, dpi, ImageType.RGB);
        if (image.getWidth() != drawSizeX || image.getHeight() != drawSizeY) {
            BufferedImage scaled = new BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = scaled.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics.drawImage(image, 0, 0, drawSizeX, drawSizeY, null);
            graphics.dispose();
            image = scaled;
        }
        int[] pixels = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX);
        bitmap.setPixels(pixels, 0, drawSizeX, startX, startY, drawSizeX, drawSizeY);
    }

    public void closeDocument(PdfDocument doc) throws IOException {
        doc.pdDocument.close();
        doc.parcelFileDescriptor.close();
    }

    private static float widthPoint(PDPage page) {
        int rotation = page.getRotation();
        return rotation == 90 || rotation == 270 ? page.getCropBox().getHeight() : page.getCropBox().getWidth();
    }

    private static float heightPoint(PDPage page) {
        int rotation = page.getRotation();
        return rotation == 90 || rotation == 270 ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
    }
}
