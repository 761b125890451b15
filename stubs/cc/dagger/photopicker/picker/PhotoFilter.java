// Stand-in for PhotoPicker's PhotoFilter: which device images the picker lists.
package cc.dagger.photopicker.picker;

import java.io.Serializable;

public class PhotoFilter implements Serializable {

    boolean showGif = true;
    int minSize;

    public static PhotoFilter build() {
        return new PhotoFilter();
    }

    public PhotoFilter showGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    public PhotoFilter minSize(int minSize) {
        this.minSize = minSize;
        return this;
    }
}
