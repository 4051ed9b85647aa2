/*
 * Supplies one page per image URL to a ViewPager, each page being an inflated layout whose image
 * Picasso loads and which is given a fixed height. The pager creates and removes pages on demand
 * and identifies each page by the view itself.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * An adapter for a ViewPager showing images.
 */

public class ViewPagerAdapter extends PagerAdapter {

  /**
   * Must be non-null, since getCount reads its size directly.
   */
  private List<String> mImageUrls;
  private final int mThumbHeight;

  /**
   * @param imageUrls URLs of the images to show
   */
  public ViewPagerAdapter(List<String> imageUrls) {
    mImageUrls = imageUrls;
    // Half the screen width, so 540 px on a screen 1080 px wide; the image height follows the
    // width of the device.
    this.mThumbHeight = (int) (CommonUtils.getScreenWidthInPixels() * 0.5f);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_item,
        container, false);
    ImageView mImageView = view.findViewById(R.id.img_pager_item);


      Picasso.with(SoldatixConnectApplication.getAppContext()).load(mImageUrls.get(position)).fit()
              .centerInside().into(mImageView);

    container.addView(view);

    // The height is changed on the existing layout params, and requestLayout is needed for the new
    // height to take effect.
    mImageView.getLayoutParams().height = mThumbHeight;
    mImageView.requestLayout();

    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The root of pager_item must be a LinearLayout, because instantiateItem returns it and this
    // cast relies on that.
    container.removeView((LinearLayout) object);
  }

  @Override
  public int getCount() {
    return mImageUrls.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // An identity check is enough because instantiateItem returns the page view itself as the key.
    return view == object;
  }
}
