// Stand-in for android-pdfview's page listener: page numbers start at 1.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
