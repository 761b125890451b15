/*
 * Screen on BaseActivity that reuses the login layout. The login button only shows a toast, while
 * the picture icon and the grid's trailing "000000" cell both open a multi-photo picker. Results
 * with request code 201 are stored in mSelectPath and listed by GridAdapter as the chosen paths
 * plus that trailing cell, which draws an add icon. http() converts each selected path with
 * ImageTools.saveImgForUpload on a worker thread, refilling files.
 */
package com.symetor.xuheng.logistics.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.dagger.photopicker.PhotoPicker;
import cc.dagger.photopicker.picker.PhotoFilter;

import com.symetor.xuheng.logistics.R;
import com.symetor.xuheng.logistics.activity.EtrapalApplication;
import com.symetor.xuheng.logistics.activity.ImageTools;
import com.symetor.xuheng.logistics.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout photoInfoLayout;
    private GridView gridView;
    private File file;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private List<File> files = new ArrayList<>();
    private GridAdapter gridAdapter;
    private ArrayList<String> mSelectPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_activity);
        tvCenter.setText("登录");
        findViewById(R.id.btn_userLogin).setOnClickListener(this);
        findViewById(R.id.iv_selectedPic).setOnClickListener(this);
        files = new ArrayList<>();
        photoInfoLayout = (LinearLayout) findViewById(R.id.layout_photoinfo);
        gridView = (GridView) findViewById(R.id.grid_photo);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) parent.getItemAtPosition(position);
                // Only the trailing placeholder cell reacts. Tapping a chosen photo does nothing.
                if ("000000".equals(path)) {
                    selectPhotoFromAlbum();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_userLogin:
                Toast.makeText(this, "点击登录222", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_selectedPic:
                selectPhotoFromAlbum();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 with RESULT_OK is handled. A cancelled pick keeps the previous
        // selection and grid.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            loadAdpater();
        }
    }

    /**
     * 跳转多张图片选择页面（最多选择九张）
     */
    private void selectPhotoFromAlbum() {
        // GIFs are excluded and the picker has 4 columns, a camera tile and multi-select capped at
        // 9. The current mSelectPath is handed in, and the result replaces it in onActivityResult.
        PhotoFilter photoFilter = PhotoFilter.build().showGif(false).minSize(2 * 1024);
        PhotoPicker.load()
                .filter(photoFilter)
                .gridColumns(4)
                .showCamera(true)
                .multi()
                .maxPickSize(9)
                .selectedPaths(mSelectPath)
                .start(TextActivity.this);
    }

    /**
     * 处理图片
     */
    private void http() {
        // Stops with a toast when nothing is selected, so the worker thread runs only with at
        // least one path.
        if (mSelectPath == null || mSelectPath.size() <= 0) {
            Toast.makeText(TextActivity.this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // files and file are fields written from this worker thread. Nothing here reports
                // when the loop ends.
                files.clear();
                if (mSelectPath != null) {
                    for (String path : mSelectPath) {
                        file = ImageTools.saveImgForUpload(path);
                        files.add(file);
                    }
                }
            }
        }).start();
    }

    /**
     * 加载图片
     */
    private void loadAdpater() {
        // imagePaths is rebuilt from scratch on each result so that old paths and the old
        // placeholder do not pile up.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (mSelectPath != null && mSelectPath.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            photoInfoLayout.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            photoInfoLayout.setVisibility(View.VISIBLE);
        }

        imagePaths.addAll(mSelectPath);
        // The placeholder always goes last. For example, three picked photos give four cells with
        // the add icon in the fourth, and the cap of nine picks gives at most ten cells.
        imagePaths.add("000000");


        // A new adapter is built over the shared imagePaths list each time the selection changes.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(TextActivity.this);
        }

        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ImageView stored in the tag, and only new rows are inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_photo, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.photo_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String str = listUrls.get(position);
            if (str.equals("000000")) {
                holder.image.setImageResource(R.drawable.asv);
            } else {
                EtrapalApplication.imageLoader.displayImage("file://" + str, holder.image);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }
    }

}
