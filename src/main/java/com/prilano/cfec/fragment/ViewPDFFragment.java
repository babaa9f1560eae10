/*
 * Displays a PDF statement one page at a time and lets the user page through it or save a copy to
 * the public Downloads folder. arrangeUI opens a PdfRenderer on the file given to the constructor
 * and posts showPage for the first page. showPage renders that page into a bitmap for a zoomable
 * SubsamplingScaleImageView and updates the arrows and page counter. The previous and next buttons
 * step from the open page's index, and the download button saves the file under a name built from
 * the statement date. The renderer and its open page are shared fields that onDestroy closes.
 */
package com.prilano.cfec.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.util.Util;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ViewPDFFragment extends BaseFragment {

    private String statement_date;
    private ImageView img_previous, img_next, img_download;
    private TextView tv_page_number;
    private File file;
    private String TAG = "ViewPDFFragment";
    /**
     * Index of the first page shown; both arrangeUI and setListeners reset currentPageNumber to
     * it.
     */
    private int INITIAL_PAGE_INDEX = 0;

    public ViewPDFFragment() {
    }

    /**
     * The date is reformatted through Util for the saved file name. If formatting throws, the
     * exception is printed and statement_date stays null.
     */
    public ViewPDFFragment(File file, String date) {
        this.file = file;
        try {
            util = new Util();
            this.statement_date = util.billHistDateFormatForSavePDF(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpdfpage, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        pdfPageView = (SubsamplingScaleImageView) findViewById(R.id.page);
        img_previous = (ImageView) findViewById(R.id.img_previous);
        img_next = (ImageView) findViewById(R.id.img_next);
        img_download = (ImageView) findViewById(R.id.img_download);
        tv_page_number = (TextView) findViewById(R.id.tv_page_number);
    }

    private void loadData() {

    }

    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page currentPage;
    private SubsamplingScaleImageView pdfPageView;
    /**
     * Read only by openRenderer and the first showPage call.
     */
    private int currentPageNumber = 0;

    private void arrangeUI() {
        currentPageNumber = INITIAL_PAGE_INDEX;
        try {
            // If opening throws, the post below is skipped and no page is rendered, but the action
            // bar setup after the catch still runs.
            openRenderer(getContext(), Uri.fromFile(file));
            // Posting puts the first render on the view's message queue, so it runs after
            // onCreateView has returned.
            pdfPageView.post(new Runnable() {
                @Override
                public void run() {
                    showPage(currentPageNumber);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            // Clears the PDF file held in navigationConfig, then returns to whichever screen
            // navigationConfig names as the back target.
            navigationConfig.setViewPdfFile(null);
            ((AccountMemberActivity) activityInstance).navigateToScreen(navigationConfig
                    .getViewPdfBackScreen());
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    /**
     * Does nothing without a context. The page at currentPageNumber is opened here so that
     * showPage always has a page to close before it opens the next one.
     */
    private void openRenderer(Context context, Uri fileUri) throws IOException {
        if (null == context) {
            return;
        }
        ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(fileUri, "r");

        // This is the PdfRenderer we use to render the PDF.
        pdfRenderer = new PdfRenderer(descriptor);
        currentPage = pdfRenderer.openPage(currentPageNumber);
    }

    private void closeRenderer() {
        // The renderer may never have been opened, e.g. for an unreadable PDF.
        if (currentPage != null) {
            currentPage.close();
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
    }

    /**
     * Indexes outside 0 to pageCount-1 are ignored, which is how the arrows stop at the first and
     * last page. Needs the renderer that openRenderer opened.
     */
    private void showPage(int index) {
        if (index < 0 || index >= pdfRenderer.getPageCount()) {
            return;
        }
        // PdfRenderer allows only one open page at a time, so the current page is closed before
        // another is opened.
        currentPage.close();
        currentPage = pdfRenderer.openPage(index);

        int bitmapHeight = 2000;
        // The height is fixed at 2000 pixels and the width keeps the page's aspect ratio, using
        // integer division. For example, a 612 by 792 page gives 2000*612/792 = 1545 pixels.
        int bitmapWidth = (bitmapHeight * currentPage.getWidth()) / currentPage.getHeight();
        Bitmap pageImageBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        // Filled white first, because the renderer draws only the page's content onto the bitmap.
        pageImageBitmap.eraseColor(Color.WHITE);
        currentPage.render(pageImageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        pdfPageView.resetScaleAndCenter();
        pdfPageView.setImage(ImageSource.cachedBitmap(pageImageBitmap));
        int size = pdfRenderer.getPageCount();
        // With several pages, previous is disabled on the first page and next on the last, and the
        // counter reads, for example, "2 of 5". A single-page file hides both arrows and leaves
        // the counter text unchanged.
        if (size > 1) {
            img_previous.setEnabled(index != 0);
            img_next.setEnabled(index + 1 < size);
            tv_page_number.setText("" + (index + 1) + " of " + size);
        } else {
            img_previous.setVisibility(View.GONE);
            img_next.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        img_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging uses the open page's own index, because showPage does not update
                // currentPageNumber. Without an open page (an unreadable file) it does nothing.
                if (currentPage != null) showPage(currentPage.getIndex() - 1);
            }
        });

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPage != null) showPage(currentPage.getIndex() + 1);
            }
        });

        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // The target is PDF_STATEMENT_ followed by statement_date and .pdf, inside the
                // public Downloads directory.
                path = new File(path + "/PDF_STATEMENT_" + statement_date + ".pdf");
                copyFile(file.getAbsolutePath(), path.getAbsolutePath());
            }
        });

        currentPageNumber = INITIAL_PAGE_INDEX;
    }

    /**
     * On Q and later, the bytes are copied to outputPath and the new file is announced to the
     * media scanner in two ways, each in its own try so that one failing does not stop the other.
     * Earlier versions copy nothing: DownloadManager.addCompletedDownload records the source file
     * as a completed download, titled with the target file's name. The success message follows
     * either branch whenever nothing throws, and any exception shows the error message instead.
     */
    private void copyFile(String inputPath, String outputPath) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                InputStream in = null;
                OutputStream out = null;
                File oldFile = new File(inputPath);
                //save file only if available
                if (oldFile.exists()) {
                    in = new FileInputStream(inputPath);
                    out = new FileOutputStream(outputPath);

                    //transfer bytes from the inputfile to the outputfile
                    byte[] buffer = new byte[1444];
                    int length;
                    // read returns -1 at the end of the file. Each pass writes only the length
                    // bytes actually read, so the last partial chunk is not padded.
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    //Close the streams
                    in.close();
                    out.close();
                    File fi = new File(outputPath);
                    try {
                        MediaScannerConnection.scanFile(getContext(),
                                new String[]{fi.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.v("grokkingandroid",
                                                "file " + path + " was scanned seccessfully: " + uri);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(fi));
                        activityInstance.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                File from_file = new File(inputPath);
                File to_file = new File(outputPath);
                DownloadManager d = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // The two boolean arguments mark the entry as scannable by the media scanner and
                // turn off the completion notification.
                d.addCompletedDownload(to_file.getName(), to_file.getName(), true, "application/pdf",
                        from_file.getAbsolutePath(),
                        from_file.length(), false);
            }
            alertMessageValidations("PDF statement saved to Download folder.");
        } catch (Exception e) {
            e.printStackTrace();
            alertMessageValidations("Error while saving PDF statement.");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the open page and the renderer before the fragment is destroyed.
        closeRenderer();
        super.onDestroy();
    }
}
