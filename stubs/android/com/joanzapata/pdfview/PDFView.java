/*
 * Stand-in for com.joanzapata.pdfview.PDFView (android-pdfview; not served, and the real one
 * renders with a native decoder). A plain View: fromFile(file).defaultPage(n).load() opens the
 * file and draws its name and the current page instead of the page image.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int currentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** 当前显示的页（从 0 开始） */
    public int getCurrentPage() {
        return currentPage;
    }

    private void load(File file, int defaultPage) {
        if (file == null || !file.isFile()) throw new IllegalArgumentException("PDF file not found: " + file);
        this.file = file;
        this.currentPage = Math.max(defaultPage - 1, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file == null) return;
        float y = getPaddingTop() - paint.ascent();
        // Draws the file name and a one-based page label as text, where android-pdfview renders
        // the page image itself; no page content is ever shown.
        canvas.drawText(file.getName(), getPaddingLeft(), y, paint);
        canvas.drawText("page " + (currentPage + 1), getPaddingLeft(), y + paint.getFontSpacing(), paint);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;

        private Configurator(File file) {
            this.file = file;
        }

        /** 打开时显示的页（从 1 开始） */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void load() {
            PDFView.this.load(file, defaultPage);
        }
    }
}
