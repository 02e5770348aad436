// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, a PDF renderer on native
// code): a plain View that holds the bytes of the document it was given to show, and draws none.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {

    private byte[] document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public class Configurator {

        private final byte[] bytes;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public void load() {
            // Only stores the bytes, whereas AndroidPdfViewer decodes and renders them here.
            document = bytes;
            invalidate();
        }
    }
}
