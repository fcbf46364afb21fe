// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// download progress (bytes received and total, -1 when unknown).
package com.pspdfkit.document.download;

public class Progress {
    public final long bytesReceived;
    public final long totalBytes;

    public Progress(long bytesReceived, long totalBytes) {
        this.bytesReceived = bytesReceived;
        this.totalBytes = totalBytes;
    }
}
