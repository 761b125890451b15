// Stand-in for the PhotoPicker screen: a grid of the device's images to tick, returned under "select_result".
package cc.dagger.photopicker.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_FILTER = "filter";
    public static final String EXTRA_COLUMNS = "grid_columns";
    public static final String EXTRA_MAX = "max_pick_size";
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> photos = new ArrayList<String>();
    private ArrayList<String> selected;
    private int max;
    private int cellSize;
    private PhotoAdapter adapter;
    private Button btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PhotoFilter filter = (PhotoFilter) intent.getSerializableExtra(EXTRA_FILTER);
        int columns = intent.getIntExtra(EXTRA_COLUMNS, 3);
        max = intent.getIntExtra(EXTRA_MAX, 9);
        ArrayList<String> given = intent.getStringArrayListExtra(EXTRA_RESULT);
        selected = given == null ? new ArrayList<String>() : new ArrayList<String>(given);
        loadPhotos(filter);
        cellSize = getResources().getDisplayMetrics().widthPixels / columns;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        btnDone = new Button(this);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(btnDone);
        setContentView(root);
        updateDone();
    }

    private void loadPhotos(PhotoFilter filter) {
        String selection = MediaStore.Images.Media.SIZE + ">=?";
        String[] args = {String.valueOf(filter.minSize)};
        if (!filter.showGif) {
            selection += " AND " + MediaStore.Images.Media.MIME_TYPE + "!=?";
            args = new String[]{args[0], "image/gif"};
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            photos.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (max == 1) {
            selected.clear();
            selected.add(path);
        } else if (selected.size() < max) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + max + "张", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        btnDone.setText("完成(" + selected.size() + "/" + max + ")");
        btnDone.setEnabled(!selected.isEmpty());
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PhotoPickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(PhotoPickerActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            String path = photos.get(position);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into((ImageView) cell.getChildAt(0));
            ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(path));
            return cell;
        }
    }
}
