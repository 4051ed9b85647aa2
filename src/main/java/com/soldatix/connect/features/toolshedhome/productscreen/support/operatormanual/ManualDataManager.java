/*
 * Builds the display and download details for one product manual and works out where that manual
 * is stored on the device. getManualData copies URLs, timestamp and formats from the Product into
 * an OperatorManualData, picking the fields by the manual type given at construction. The path
 * methods build a folder under the app's external cache for each article number and current
 * locale, and a file name chosen from the manual type and a FileType. The downloaded checks test
 * whether files exist there; the PDF check also needs a non-empty timestamp in shared preferences,
 * stored under a key per article number and locale.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual;

import android.text.TextUtils;

import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.OperatorManualData;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.utils.FileUtils;

import java.io.File;
import java.util.Locale;

public class ManualDataManager {

    private static final String OPERATOR_MANUALS = "OperatorManuals";
    private static final String QUICK_GUIDE_MANUAL = "QuickGuideManual";
    private static final String X_COM_QR_GUIDE_MANUAL = "x_com_qr_guide_manual";
    private static final String FILE_EXT_HTML = ".html";
    private static final String FILE_EXT_PDF = ".pdf";
    private static final String FILE_EXT_ZIP = ".zip";
    private static final String INDEX_HTML = "index.html";
    /**
     * Prefix only; getTimeStampPrefKey appends the article number and locale to it.
     */
    public static final String KEY_SAVED_MANUAL_TIMESTAMP = "saved_manual_timestamp";
    public static final String PDF_FORMAT = "pdf";

    protected Product mProduct;
    private ManualType mManualType;

    public ManualDataManager(Product product, ManualType manualType) {
        mProduct = product;
        mManualType = manualType;
    }

    public OperatorManualData getManualData() {
        OperatorManualData operatorManualData = new OperatorManualData();

        operatorManualData.setProductArticleNumber(mProduct.getArticleNumber());
        operatorManualData.setProductModelNumber(mProduct.getModelNumber());

        // OPERATOR, MAINTENANCE and TROUBLESHOOTING differ only in the view URL and share the
        // operator manual download URL, timestamp and formats. The two guide types use one PDF URL
        // for both viewing and download, and force the "pdf" format.
        switch (mManualType) {
            case OPERATOR:
                operatorManualData.setManualViewUrl(mProduct.getOperatorManualURL());
                operatorManualData.setManualDownloadUrl(mProduct.getOperatorManualDownloadURL());
                operatorManualData.setManualTimeStamp(mProduct.getManualTimeStamp());
                operatorManualData.setManualViewFormat(mProduct.getManualFileFormat());
                operatorManualData.setOfflineManualFormat(mProduct.getOfflineManualFileFormat());
                break;
            case MAINTENANCE:
                operatorManualData.setManualViewUrl(mProduct.getMaintenanceGuideUrl());
                operatorManualData.setManualDownloadUrl(mProduct.getOperatorManualDownloadURL());
                operatorManualData.setManualTimeStamp(mProduct.getManualTimeStamp());
                operatorManualData.setManualViewFormat(mProduct.getManualFileFormat());
                operatorManualData.setOfflineManualFormat(mProduct.getOfflineManualFileFormat());
                break;
            case TROUBLESHOOTING:
                operatorManualData.setManualViewUrl(mProduct.getTroubleshootingUrl());
                operatorManualData.setManualDownloadUrl(mProduct.getOperatorManualDownloadURL());
                operatorManualData.setManualTimeStamp(mProduct.getManualTimeStamp());
                operatorManualData.setManualViewFormat(mProduct.getManualFileFormat());
                operatorManualData.setOfflineManualFormat(mProduct.getOfflineManualFileFormat());
                break;
            case QUICK_GUIDE:
                operatorManualData.setManualDownloadUrl(mProduct.getQuickGuide().getQuickGuidePdfUrl());
                operatorManualData.setManualViewUrl(mProduct.getQuickGuide().getQuickGuidePdfUrl());
                operatorManualData.setManualTimeStamp(mProduct.getQuickGuide().getTimeStamp());
                operatorManualData.setManualViewFormat(PDF_FORMAT);
                operatorManualData.setOfflineManualFormat(PDF_FORMAT);
                break;
            case X_COM_QR_GUIDE:
                operatorManualData.setManualDownloadUrl(mProduct.getXComQrGuide().getPdfUrl());
                operatorManualData.setManualViewUrl(mProduct.getXComQrGuide().getPdfUrl());
                operatorManualData.setManualTimeStamp(mProduct.getXComQrGuide().getTimeStamp());
                operatorManualData.setManualViewFormat(PDF_FORMAT);
                operatorManualData.setOfflineManualFormat(PDF_FORMAT);
                break;

            default:
                break;
        }
        return operatorManualData;
    }

    public String getManualFolderPath() {
        // The folder sits under the app's external cache directory, so the system may clear
        // downloaded manuals at any time.
        return SoldatixConnectApplication.getAppContext().getExternalCacheDir() + File.separator + "TOOLSHED" + File.separator + "OwnersManual";
    }

    public String getManualFolderPathForProduct() {
        // Article number and locale are joined with no separator, so article "123" under en_US
        // gives folder "123en_US". After a locale change, a different, likely empty folder is
        // checked.
        return getManualFolderPath() + File.separator + mProduct.getArticleNumber() + Locale.getDefault().toString();
    }

    public File getManualFolderForProduct() {
        return new File(getManualFolderPathForProduct());
    }

    public File getPdfFileForProduct() {
        // With QUICK_GUIDE this is ".../<folder>/QuickGuideManual.pdf"; the three main manual
        // types all use "OperatorManuals.pdf".
        String fileName = File.separator + getFileName(FileType.PDF);
        String filePathPdf = getManualFolderPathForProduct() + fileName;

        return new File(filePathPdf);
    }

    public boolean isManualDownloadedForProduct(String fileExtension) {
        // The extension string is mapped by getManualFileType first, so null or empty input is
        // checked as HTML.
        return isManualDownloadedForProduct(getManualFileType(fileExtension));
    }

    public boolean isManualDownloadedForProduct(FileType fileType) {
        if (fileType == FileType.PDF) {
            return isPdfManualDownloadedForProduct();
        }
        // Both ZIP and HTML reach this line, so a ZIP manual counts as downloaded once its
        // index.html exists in the folder.
        return isHtmlManualDownloadedForProduct();
    }

    public boolean isHtmlManualDownloadedForProduct() {
        // Only index.html is checked, whatever the manual type.
        return FileUtils.getIfFileOrFolderExists(getManualFolderPathForProduct() + File.separator + INDEX_HTML);
    }

    public boolean isPdfManualDownloadedForProduct() {
        // Both the file and a saved timestamp are needed, so after removeTimestampInPrefs the PDF
        // counts as missing even though the file is still on disk.
        return FileUtils.getIfFileOrFolderExists(getManualFolderPathForProduct() + File.separator + getFileName(FileType.PDF)) && !TextUtils.isEmpty(getTimestampInPrefs());
    }

    /**
     * Manual types outside the two guides share the base name, e.g. TROUBLESHOOTING with ZIP gives
     * "OperatorManuals.zip".
     */
    public String getFileName(FileType fileType) {
        String fileName;
        if (mManualType == ManualType.QUICK_GUIDE) {
            fileName = QUICK_GUIDE_MANUAL;
        } else if (mManualType == ManualType.X_COM_QR_GUIDE) {
            fileName = X_COM_QR_GUIDE_MANUAL;
        } else {
            fileName = OPERATOR_MANUALS;
        }

        if (fileType == FileType.ZIP) {
            fileName += FILE_EXT_ZIP;
        } else if (fileType == FileType.HTML) {
            fileName += FILE_EXT_HTML;
        } else {
            fileName += FILE_EXT_PDF;
        }
        return fileName;
    }

    public static FileType getManualFileType(String fileType) {
        // The test asks whether the argument is a substring of the constant, so "html", ".htm" or
        // "." give HTML and "zip" gives ZIP. Any other value, such as "pdf", falls through to PDF.
        if (TextUtils.isEmpty(fileType) || FILE_EXT_HTML.contains(fileType)) {
            return FileType.HTML;
        } else if (FILE_EXT_ZIP.contains(fileType)) {
            return FileType.ZIP;
        }

        return FileType.PDF;
    }

    /**
     * Returns null when index.html is missing or when the page path for the manual type is empty.
     */
    public String getDownloadedHtmlManualPath() {
        if (isHtmlManualDownloadedForProduct()) {
            String path = getManualFolderPathForProduct();
            String htmlPage = "";
            // OPERATOR opens index.html. MAINTENANCE uses the page path from the Product, and
            // every other type, the two guides included, goes to the troubleshooting page path,
            // always inside the same product folder.
            if (mManualType == ManualType.OPERATOR) {
                htmlPage = INDEX_HTML;
            } else if (mManualType == ManualType.MAINTENANCE) {
                htmlPage = mProduct.getMaintenanceManualPath();
            } else {
                htmlPage = mProduct.getTroubleshootingManualPath();
            }
            if (!TextUtils.isEmpty(htmlPage)) {
                return path + File.separator + htmlPage;
            }
        }

        return null;
    }

    public void removeTimestampInPrefs() {
        // An empty string is stored rather than the key removed; getTimestampInPrefs returns ""
        // either way, so both states read as no saved manual. apply writes asynchronously.
        SoldatixConnectApplication.getAppSharedPreferences()
                .edit()
                .putString(getTimeStampPrefKey(), "")
                .apply();
    }

    public String getTimestampInPrefs() {
        return SoldatixConnectApplication.getAppSharedPreferences()
                .getString(getTimeStampPrefKey(), "");
    }

    //Unique per product and locale
    public String getTimeStampPrefKey() {
        // For article "123" under en_US the key is "saved_manual_timestamp123en_US".
        return KEY_SAVED_MANUAL_TIMESTAMP + mProduct.getArticleNumber() + Locale.getDefault().toString();
    }

    public enum ManualType {
        OPERATOR, MAINTENANCE, TROUBLESHOOTING, QUICK_GUIDE, X_COM_QR_GUIDE
    }

    /**
     * ZIP names the download format; on-disk checks treat a ZIP manual like HTML.
     */
    public enum FileType {
        ZIP, PDF, HTML
    }
}
