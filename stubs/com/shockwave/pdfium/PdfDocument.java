// Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument (the real AAR needs Android-only
// natives): the handle PdfiumCore hands out, holding the Apache PDFBox document behind it.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {

    ParcelFileDescriptor parcelFileDescriptor;
    PDDocument pdDocument;

    PdfDocument() {
    }
}
