// Stand-in for PhotoPicker: the builder the app calls; start() opens PhotoPickerActivity for request code 201.
package cc.dagger.photopicker;

import android.app.Activity;
import android.content.Intent;

import cc.dagger.photopicker.picker.PhotoFilter;
import cc.dagger.photopicker.picker.PhotoPickerActivity;

import java.util.ArrayList;

public class PhotoPicker {

    private PhotoFilter filter = PhotoFilter.build();
    private int gridColumns = 3;
    private int maxPickSize = 9;
    private ArrayList<String> selectedPaths;

    public static PhotoPicker load() {
        return new PhotoPicker();
    }

    public PhotoPicker filter(PhotoFilter filter) {
        this.filter = filter;
        return this;
    }

    public PhotoPicker gridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        return this;
    }

    // The screens that call this have a camera button of their own; the picker lists stored images only.
    public PhotoPicker showCamera(boolean showCamera) {
        // The flag is ignored here, so the picker never shows a camera tile, while the library's
        // picker adds one when it is true.
        return this;
    }

    public PhotoPicker multi() {
        return this;
    }

    public PhotoPicker maxPickSize(int maxPickSize) {
        this.maxPickSize = maxPickSize;
        return this;
    }

    public PhotoPicker selectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_FILTER, filter);
        intent.putExtra(PhotoPickerActivity.EXTRA_COLUMNS, gridColumns);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX, maxPickSize);
        intent.putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, selectedPaths);
        activity.startActivityForResult(intent, 201);
    }
}
