/*
 * Shows a list of image paths in a swipeable pager with an "n/total" title and can delete the
 * image on screen. The list comes from the launching intent, and every change rewrites the
 * activity result, so the caller always gets the remaining paths under KEY_SELECTED_PHOTOS. A
 * delete rebuilds the adapter and moves to a valid page. Deleting the last image closes the
 * screen.
 */
package com.weldano.sunmobile.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;

import java.io.File;
import java.util.ArrayList;

/**
 * 大图预览，可左右翻页；可删除时删掉当前图，结果中返回剩下的图片
 */
public class PhotoPagerActivity extends Activity {

    /**
     * This is the working copy of the paths. Deletes change it, and every result is built from it.
     */
    private ArrayList<String> mPhotos;
    private ViewPager mViewPager;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_act_preview);
        Intent intent = getIntent();
        mPhotos = intent.getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        int current = intent.getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        // The delete button shows unless the caller passes false.
        boolean showDelete = intent.getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true);

        mTvTitle = (TextView) findViewById(R.id.photopicker_tv_title);
        mViewPager = (ViewPager) findViewById(R.id.photopicker_vp_photos);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Page 0 is already the default, so only a positive index within range is applied. An
        // index out of range is ignored.
        if (current > 0 && current < mPhotos.size()) {
            mViewPager.setCurrentItem(current, false);
        }
        // This call is needed for page 0, where no page change happens to fire onPageSelected.
        updateTitle();

        View tvDelete = findViewById(R.id.photopicker_tv_delete);
        tvDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        findViewById(R.id.photopicker_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // RESULT_OK with the full list is set at once, so leaving without a delete still returns
        // every path.
        updateResult();
    }

    private void updateTitle() {
        // Example: the third of five images shows "3/5". An empty list shows no title.
        mTvTitle.setText(mPhotos.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mPhotos.size());
    }

    private void updateResult() {
        Intent data = new Intent();
        // A copy is passed, so later removals do not change an Intent that was already set.
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(mPhotos));
        setResult(RESULT_OK, data);
    }

    private void deleteCurrent() {
        if (mPhotos.isEmpty()) {
            return;
        }
        int index = mViewPager.getCurrentItem();
        mPhotos.remove(index);
        updateResult();
        if (mPhotos.isEmpty()) {
            finish();
            return;
        }
        // A new adapter forces every page to be made again. PagerAdapter's default getItemPosition
        // would otherwise keep the removed image on screen.
        mViewPager.setAdapter(new PhotoPagerAdapter());
        // Example: with three images, deleting index 2 leaves two, so the pager moves to index 1
        // and the title reads "2/2".
        mViewPager.setCurrentItem(Math.min(index, mPhotos.size() - 1), false);
        updateTitle();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object instantiateItem returns for a page is the ImageView itself, so identity
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPagerActivity.this);
            // Example: "/storage/a.jpg" loads as a file. "resources/p.png" becomes
            // ApiConstants.API_URL plus that path. A full url loads unchanged.
            String path = mPhotos.get(position);
            // 本地路径按文件加载，服务器相对路径（resources/...）前加服务器地址，其他（网址）直接加载
            if (path != null && path.startsWith("/")) {
                Glide.with(PhotoPagerActivity.this).load(new File(path)).fitCenter().into(imageView);
            } else {
                Glide.with(PhotoPagerActivity.this).load(path != null && path.startsWith("resources")
                        ? ApiConstants.API_URL + path : path).fitCenter().into(imageView);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
