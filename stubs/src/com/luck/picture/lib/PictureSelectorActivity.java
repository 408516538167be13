// Stand-in for PictureSelector 2.x's gallery screen (image picker library; the 2.x API is not served).
// There is no gallery in this build: the screen closes at once and returns no selection.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
