// Stand-in for android-pdfview's load listener: called once the document is opened.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
