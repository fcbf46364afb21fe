// Stand-in for PSPDFKit/Nutrient Android SDK (the part the ebook screens call): not served on Maven Central;
// a PDF viewer: shows one page at a time (rendered with PdfRenderer); a tap on the right or left
// third turns the page, other taps go to the document listeners.
package com.pspdfkit.ui;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the document synchronously in onCreate, so a subclass that adds a document listener after
 * calling super.onCreate misses onDocumentLoaded and the first onPageChanged; the SDK's activity
 * loads asynchronously and reports loading later.
 */
public class PdfActivity extends AppCompatActivity {
    public static final int MENU_OPTION_THUMBNAIL_GRID = 1;
    public static final int MENU_OPTION_SEARCH = 2;
    public static final int MENU_OPTION_OUTLINE = 3;
    public static final int MENU_OPTION_EDIT_ANNOTATIONS = 4;
    public static final int MENU_OPTION_SHARE = 5;
    public static final int MENU_OPTION_SETTINGS = 6;

    private static final String TAG = "PdfActivity";
    private static final String STATE_PAGE = "pspdfkit.state.page";

    private final PdfFragment pdfFragment = new PdfFragment();
    private ImageView pageView;
    private List<Integer> menuItemIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PdfActivityConfiguration configuration = PdfActivityConfiguration.fromBundle(
                intent.getBundleExtra(PdfActivityIntentBuilder.EXTRA_CONFIGURATION));
        if (configuration.getTitle() != null) setTitle(configuration.getTitle());
        // This list is only stored for getMenuItemIds and no menu is built from it, whereas the
        // SDK builds its toolbar from these IDs.
        menuItemIds = onGenerateMenuItemIds(new ArrayList<>(List.of(MENU_OPTION_THUMBNAIL_GRID,
                MENU_OPTION_SEARCH, MENU_OPTION_OUTLINE, MENU_OPTION_EDIT_ANNOTATIONS, MENU_OPTION_SHARE,
                MENU_OPTION_SETTINGS)));
        pageView = new ImageView(this);
        pageView.setAdjustViewBounds(true);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onPageTap(event);
                view.performClick();
            }
            return true;
        });
        Uri uri = intent.getData();
        try {
            if (uri == null || uri.getPath() == null) throw new IllegalArgumentException("No document");
            // Only a file path is opened, so a content URI fails here, though the SDK's activity
            // opens those.
            pdfFragment.setDocument(new PdfDocument(new File(uri.getPath())));
            int start = savedInstanceState != null ? savedInstanceState.getInt(STATE_PAGE, configuration.getPage())
                    : configuration.getPage();
            showPage(start);
        } catch (Exception e) {
            Log.e(TAG, "Cannot open document " + uri, e);
        }
    }

    public PdfFragment getPdfFragment() {
        return pdfFragment;
    }

    public PdfDocument getDocument() {
        return pdfFragment.getDocument();
    }

    public List<Integer> getMenuItemIds() {
        return menuItemIds;
    }

    public List<Integer> onGenerateMenuItemIds(List<Integer> menuItems) {
        return menuItems;
    }

    public void setPageIndex(int pageIndex) {
        showPage(pageIndex);
    }

    public int getPageIndex() {
        return pdfFragment.getPageIndex();
    }

    private void showPage(int pageIndex) {
        PdfDocument document = pdfFragment.getDocument();
        if (document == null || document.getPageCount() == 0) return;
        int index = Math.max(0, Math.min(pageIndex, document.getPageCount() - 1));
        int width = getResources().getDisplayMetrics().widthPixels;
        pageView.setImageBitmap(document.renderPage(index, width));
        pdfFragment.setPageIndex(index);
    }

    private void onPageTap(MotionEvent event) {
        float x = event.getX();
        int width = pageView.getWidth();
        if (width > 0 && x > width * 2f / 3f) {
            showPage(pdfFragment.getPageIndex() + 1);
        } else if (width > 0 && x < width / 3f) {
            showPage(pdfFragment.getPageIndex() - 1);
        } else {
            pdfFragment.dispatchPageClick(event, new PointF(event.getX(), event.getY()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE, pdfFragment.getPageIndex());
    }

    @Override
    protected void onDestroy() {
        PdfDocument document = pdfFragment.getDocument();
        if (document != null) document.close();
        super.onDestroy();
    }
}
