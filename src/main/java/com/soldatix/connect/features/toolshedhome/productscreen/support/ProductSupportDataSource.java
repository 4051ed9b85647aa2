package com.soldatix.connect.features.toolshedhome.productscreen.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ProductSupportCategory;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;

import java.util.ArrayList;

/**
 * The INDEX constants are positions in the category string array, and the removals below rely on
 * them.
 */
public class ProductSupportDataSource {


    public static final int INDEX_MAINTENANCE = 2;
    public static final int INDEX_TROUBLESHOOTING = 3;
    public static final int INDEX_HOW_TO_VIDEOS = 4;
    public static final int INDEX_CHAINSAW_SAFETY = 5;
    public static final int INDEX_GARDEN_CALENDAR = 6;

    /**
     * Handle Support List data
     * At first generate list from string and drawable array
     * Then remove unwanted categories depending on product type/product data
     *
     * @return list of items
     */
    public static ArrayList<ProductSupportCategory> getSupportListData(@NonNull final Product product) {
        Context context = SoldatixConnectApplication.getAppContext();
        final String[] categoryNamesList = context.getResources().getStringArray(R.array.connectable_product_detail_support_categories);

        final TypedArray typedArrayCategories = context.getResources().
                obtainTypedArray(R.array.connectable_product_detail_support_category_images);
        // Takes the array length from the image array, but the names loop below uses the string
        // array. Both arrays must therefore have the same length.
        final int categoriesListSize = typedArrayCategories.length();
        final Integer categoriesImgIdList[] = new Integer[categoriesListSize];
        for (int i = 0; i < categoriesListSize; i++)
            categoriesImgIdList[i] = typedArrayCategories.getResourceId(i, 0);
        // TypedArray must be recycled after use, and all ids are copied out before this call.
        typedArrayCategories.recycle();

        return getSupportItemList(product, categoryNamesList, categoriesImgIdList);

    }

    /**
     * Handle Support List data.
     * At first generates support item List from locally declared string and drawable array.
     * Then remove unwanted categories, depending on product type/product data.
     *
     * @return populated List of support categories
     */
    static ArrayList<ProductSupportCategory> getSupportItemList(@NonNull Product product, String[] categoryNamesList, Integer[] categoriesImgIdList) {

        ArrayList<ProductSupportCategory> mSupportItems = new ArrayList<>();

        for (int i = 0; i < categoryNamesList.length; i++)
            mSupportItems.add(new ProductSupportCategory(categoryNamesList[i], categoriesImgIdList[i]));

        // Removals go from the highest index to the lowest. Removing a lower index first would
        // shift the higher ones so they point at the wrong category.
        if ((!product.isConnectableProduct()) || product.getGardenCalendarUrl().isEmpty())
            mSupportItems.remove(INDEX_GARDEN_CALENDAR); // remove garden calendar if not available

        if ((!product.isConnectableProduct()) || product.getChainsawAcademyDetails() == null)
            mSupportItems.remove(INDEX_CHAINSAW_SAFETY); // remove chainsaw safety if not available

        if ((product.getVideosList() == null) || product.getVideosList().isEmpty())
            mSupportItems.remove(INDEX_HOW_TO_VIDEOS); // remove how to videos if not available

        // The PDF and HTML branches are mutually exclusive, so troubleshooting and maintenance are
        // each removed at most once. Both removals come after the higher indices, so their
        // positions still hold.
        if (isManualInPDFFormat(product.getManualFileFormat())) {
            // manuals available only in PDF format
            mSupportItems.remove(INDEX_TROUBLESHOOTING); // remove troubleshooting option
            // In the V3 maintenance flow the maintenance row is kept even with PDF-only manuals.
            if (!product.getMaintenanceFlowVersion().equals(Product.MaintenanceFlowVersion.MAINTENANCE_FLOW_V3))
                mSupportItems.remove(INDEX_MAINTENANCE); // remove maintenance option
        }
        if (isManualInHTMLFormat(product.getManualFileFormat())) {
            // manuals available only as URL (not PDF)
            if(TextUtils.isEmpty(product.getTroubleshootingUrl()))
                mSupportItems.remove(INDEX_TROUBLESHOOTING); // remove troubleshooting, since no web URL is available

            if(TextUtils.isEmpty(product.getMaintenanceGuideUrl()) && !product.getMaintenanceFlowVersion().equals(Product.MaintenanceFlowVersion.MAINTENANCE_FLOW_V3))
                mSupportItems.remove(INDEX_MAINTENANCE); // remove maintenance, since no web URL is available
        }

        return mSupportItems;
    }

    private static boolean isManualInHTMLFormat(@Nullable final String manualFileFormat) {
        return ManualDataManager.getManualFileType(manualFileFormat) == ManualDataManager.FileType.HTML;
    }

    static boolean isManualInPDFFormat(@Nullable final String manualFileFormat) {
        // A null or empty format counts as not PDF, so neither manual branch removes anything in
        // that case.
        return (!TextUtils.isEmpty(manualFileFormat) && ManualDataManager.getManualFileType(manualFileFormat) == ManualDataManager.FileType.PDF);
    }


}
