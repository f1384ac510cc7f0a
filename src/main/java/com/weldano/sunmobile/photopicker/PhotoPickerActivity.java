/*
 * Lets the user pick images from the device in a grid and returns the chosen paths to the caller.
 * onCreate reads the options from the intent extras and fills mPhotos once through loadPhotos. The
 * inner adapter draws mPhotos and holds the selection list; when the camera is shown, it adds a
 * camera cell at position 0, which shifts every photo one position to the right. Taps go through
 * mPhotoClickListener, which starts the camera, opens a preview or calls toggle. toggle asks
 * mItemCheckListener whether the selection limit allows the change. "Done" sends the selected
 * paths back with RESULT_OK, and a successful camera shot is added to the selection and returned
 * at once.
 */
package com.weldano.sunmobile.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.photopicker.entity.Photo;
import com.weldano.sunmobile.photopicker.event.OnItemCheckListener;
import com.weldano.sunmobile.photopicker.event.OnPhotoClickListener;
import com.weldano.sunmobile.photopicker.event.Selectable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 相册选图：网格列出设备上的图片，最多选 MAX_COUNT 张，点“完成”返回所选路径
 */
public class PhotoPickerActivity extends Activity {

    /**
     * This request code is what onActivityResult matches to recognise the camera's result.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Without the extras, the defaults are a limit of 9 images and 3 columns.
     */
    private int mMaxCount;
    private boolean mShowCamera;
    private boolean mPreviewEnabled;
    private int mColumn;
    /**
     * mPhotos is filled only in onCreate, so its indexes are stable while the activity lives.
     */
    private final List<Photo> mPhotos = new ArrayList<>();
    private PhotoGridAdapter mAdapter;
    private TextView mTvDone;
    /**
     * takePhoto sets the camera file, and onActivityResult reads it when the shot comes back.
     */
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_act_picker);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        mShowCamera = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false);
        mPreviewEnabled = intent.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, false);
        mColumn = intent.getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 3);
        boolean showGif = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);

        // loadPhotos must run before the adapter is used and before the empty check below, which
        // reads mPhotos.
        loadPhotos(showGif);

        mAdapter = new PhotoGridAdapter();
        // Each preselected path is added as a Photo with id 0. These photos count toward the limit
        // and are returned by finishWithSelection even when the grid does not list them.
        ArrayList<String> original = intent.getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (original != null) {
            for (String path : original) {
                mAdapter.mSelected.add(new Photo(0, path));
            }
        }
        GridView gridView = (GridView) findViewById(R.id.photopicker_gv_photos);
        gridView.setNumColumns(mColumn);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw grid position is passed on, and the listener removes the camera offset
                // itself.
                mPhotoClickListener.onClick(view, position, mShowCamera);
            }
        });
        // The empty text replaces the grid only when there are no photos and no camera cell to
        // show.
        if (mPhotos.isEmpty() && !mShowCamera) {
            gridView.setVisibility(View.GONE);
            findViewById(R.id.photopicker_tv_empty).setVisibility(View.VISIBLE);
        }

        mTvDone = (TextView) findViewById(R.id.photopicker_tv_done);
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        findViewById(R.id.photopicker_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label shows the preselected count from the start, for example "完成(2/9)".
        updateDoneText();
    }

    /** 先查媒体库，查不到时列出公共图片目录和相机目录中的图片 */
    private void loadPhotos(boolean showGif) {
        Cursor cursor = null;
        try {
            // The query sorts by DATE_ADDED DESC, so the newest images come first. Indexes 0, 1
            // and 2 below follow the projection order: id, path, MIME type.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                String mime = cursor.getString(2);
                // GIFs are skipped unless showGif is set. Rows whose file is gone from disk are
                // also skipped.
                if (path != null && (showGif || !"image/gif".equals(mime)) && new File(path).exists()) {
                    mPhotos.add(new Photo(cursor.getInt(0), path));
                }
            }
        } catch (RuntimeException e) {
            // 无权限或没有媒体库时走下面的目录扫描
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The directory scan runs only when the media store query gave no usable image.
        if (!mPhotos.isEmpty()) {
            return;
        }
        List<File> files = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File[] list = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (list != null) {
                files.addAll(Arrays.asList(list));
            }
        }
        java.util.Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, so the most recently modified files come first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || (showGif && name.endsWith(".gif"));
            if (file.isFile() && image) {
                // Ids count up from 1 in list order, so the scanned photos get ids 1, 2, 3 and so
                // on.
                mPhotos.add(new Photo(mPhotos.size() + 1, file.getAbsolutePath()));
            }
        }
    }

    private void updateDoneText() {
        int count = mAdapter.getSelectedItemCount();
        // With 2 selected and a limit of 9, the label reads "完成(2/9)". With none selected, it
        // reads "完成".
        mTvDone.setText(count > 0 ? "完成(" + count + "/" + mMaxCount + ")" : "完成");
    }

    private void finishWithSelection() {
        ArrayList<String> paths = new ArrayList<>();
        // The paths are returned in the order they were selected, preselected ones first.
        for (Photo photo : mAdapter.mSelected) {
            paths.add(photo.getPath());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private final OnItemCheckListener mItemCheckListener = new OnItemCheckListener() {
        @Override
        public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
            // 选满后不能再选
            if (!isCheck && selectedItemCount >= mMaxCount) {
                Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
                // Returning false tells toggle to leave the selection alone. A removal (isCheck
                // true) is always allowed, whatever the count.
                return false;
            }
            return true;
        }
    };

    private final OnPhotoClickListener mPhotoClickListener = new OnPhotoClickListener() {
        @Override
        public void onClick(View v, int position, boolean showCamera) {
            if (showCamera && position == 0) {
                takePhoto();
                return;
            }
            // With the camera cell shown, position 3 maps to mPhotos index 2.
            int index = showCamera ? position - 1 : position;
            // In preview mode a tap on a photo only opens the full list at that photo; selection
            // happens through the check box instead.
            if (mPreviewEnabled) {
                ArrayList<String> paths = new ArrayList<>();
                for (Photo p : mPhotos) {
                    paths.add(p.getPath());
                }
                PhotoPreview.builder().setPhotos(paths).setCurrentItem(index).setShowDeleteButton(false)
                        .start(PhotoPickerActivity.this);
                return;
            }
            toggle(index);
        }
    };

    /**
     * isCheck is the current state of the photo. notifyDataSetChanged runs even when the change is
     * refused, so a check box the user just flipped is redrawn with the real state.
     */
    private void toggle(int index) {
        Photo photo = mPhotos.get(index);
        boolean isCheck = mAdapter.isSelected(photo);
        if (mItemCheckListener.OnItemCheck(index, photo, isCheck, mAdapter.getSelectedItemCount())) {
            mAdapter.toggleSelection(photo);
            updateDoneText();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void takePhoto() {
        if (mAdapter.getSelectedItemCount() >= mMaxCount) {
            // Passing "not checked" together with the full count makes the listener show its limit
            // toast.
            mItemCheckListener.OnItemCheck(0, null, false, mAdapter.getSelectedItemCount());
            return;
        }
        // 相机把原图写入应用的图片目录下的这个文件
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond time in the name gives each shot a new file. The app's internal files
        // directory is used when external storage gives no directory.
        mCameraFile = new File(dir == null ? getFilesDir() : dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)), REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // If no app handles the capture intent, the user gets a toast and nothing else
            // changes.
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled shots, other requests and a missing target file all leave the picker open and
        // unchanged.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || mCameraFile == null) {
            return;
        }
        // 拍照得到的图片在应用的图片目录，加入所选后直接返回; 相机只交回"data"小图时存下小图
        File file = mCameraFile;
        // An empty file means the camera did not write to EXTRA_OUTPUT.
        if (file.length() == 0) {
            Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            // If there is no Bitmap in "data" either, the shot is dropped.
            if (!(bitmap instanceof Bitmap)) {
                return;
            }
            // The small image is written as a JPEG at quality 90 into the same file, so the steps
            // after this treat both cases alike.
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // takePhoto already checked the limit before the camera started, so no check is made here.
        mAdapter.toggleSelection(new Photo(0, file.getAbsolutePath()));
        finishWithSelection();
    }

    private class PhotoGridAdapter extends BaseAdapter implements Selectable {

        /**
         * This list is the only selection state; the grid cells and the "Done" label are derived
         * from it.
         */
        private final List<Photo> mSelected = new ArrayList<>();

        @Override
        public boolean isSelected(Photo photo) {
            // This check relies on Photo's equals, the same as remove in toggleSelection.
            return mSelected.contains(photo);
        }

        @Override
        public void toggleSelection(Photo photo) {
            // remove returns false when the photo was not selected, so a single call flips the
            // state either way.
            if (!mSelected.remove(photo)) {
                mSelected.add(photo);
            }
        }

        @Override
        public void clearSelection() {
            mSelected.clear();
        }

        @Override
        public int getSelectedItemCount() {
            return mSelected.size();
        }

        @Override
        public int getCount() {
            // The camera adds one extra cell at the front.
            return mPhotos.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            int index = mShowCamera ? position - 1 : position;
            // With the camera shown, position 0 maps to index -1 and returns null, which getView
            // draws as the camera cell.
            return index < 0 ? null : mPhotos.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoPickerActivity.this)
                        .inflate(R.layout.photopicker_item_photo, parent, false);
                // Cells are made square from the screen width: 720 px over 3 columns gives 240 px
                // high. Math.max keeps a zero column count from dividing by zero.
                int size = getResources().getDisplayMetrics().widthPixels / Math.max(1, mColumn);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            }
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.photopicker_iv_photo);
            CheckBox cbSelected = (CheckBox) convertView.findViewById(R.id.photopicker_cb_selected);
            TextView tvCamera = (TextView) convertView.findViewById(R.id.photopicker_tv_camera);
            Photo photo = (Photo) getItem(position);
            if (photo == null) {
                tvCamera.setVisibility(View.VISIBLE);
                cbSelected.setVisibility(View.GONE);
                ivPhoto.setImageDrawable(null);
            } else {
                tvCamera.setVisibility(View.GONE);
                cbSelected.setVisibility(View.VISIBLE);
                cbSelected.setChecked(isSelected(photo));
                // 预览模式下点图片看大图，点勾选框选择
                cbSelected.setClickable(mPreviewEnabled);
                // The index is captured at each bind, because a recycled view may have shown
                // another photo before.
                final int index = mShowCamera ? position - 1 : position;
                // The listener is cleared outside preview mode, so a recycled cell does not keep
                // one from an earlier bind; there the grid's item click does the toggling.
                cbSelected.setOnClickListener(!mPreviewEnabled ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(index);
                    }
                });
                // Glide loads the file from its path and center-crops it to fill the square cell.
                Glide.with(PhotoPickerActivity.this).load(new File(photo.getPath())).centerCrop().into(ivPhoto);
            }
            return convertView;
        }
    }
}
