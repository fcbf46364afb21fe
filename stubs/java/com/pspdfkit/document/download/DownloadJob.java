// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// downloads a URL (http/https/file/content) to a file on a background thread and reports progress,
// completion or error to its listener on the main thread.
package com.pspdfkit.document.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadJob {

    public interface ProgressListener {
        void onProgress(Progress progress);

        void onComplete(File output);

        void onError(Throwable throwable);
    }

    private final DownloadRequest request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ProgressListener listener;
    private volatile boolean cancelled;
    private volatile boolean complete;

    private DownloadJob(DownloadRequest request) {
        this.request = request;
    }

    public static DownloadJob startDownload(DownloadRequest request) {
        DownloadJob job = new DownloadJob(request);
        Thread thread = new Thread(job::run, "DownloadJob");
        thread.setDaemon(true);
        thread.start();
        return job;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public boolean isComplete() {
        return complete;
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        File output = request.outputFile;
        try {
            File parent = output.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            InputStream in;
            long total = -1;
            String scheme = request.uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                URLConnection connection = new URL(request.uri.toString()).openConnection();
                if (connection instanceof HttpURLConnection) {
                    int code = ((HttpURLConnection) connection).getResponseCode();
                    if (code >= 400) throw new IOException("HTTP " + code + " for " + request.uri);
                }
                total = connection.getContentLengthLong();
                in = connection.getInputStream();
            } else {
                in = request.context.getContentResolver().openInputStream(request.uri);
                if (in == null) throw new IOException("Cannot open " + request.uri);
            }
            long received = 0;
            try (InputStream input = in; OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    if (cancelled) throw new IOException("Download cancelled");
                    out.write(buffer, 0, read);
                    received += read;
                    postProgress(new Progress(received, total));
                }
            }
            complete = true;
            mainHandler.post(() -> {
                ProgressListener current = listener;
                if (current != null) current.onComplete(output);
            });
        } catch (Throwable t) {
            output.delete();
            mainHandler.post(() -> {
                ProgressListener current = listener;
                if (current != null) current.onError(t);
            });
        }
    }

    private void postProgress(Progress progress) {
        mainHandler.post(() -> {
            ProgressListener current = listener;
            if (current != null) current.onProgress(progress);
        });
    }
}
