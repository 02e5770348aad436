// A small replacement for an unserved image picker library, written from the app's callers: opens
// the gallery or the camera and hands the picked image back as a File from onActivityResult.
package c.a.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 {

    private static final int REQUEST = 1 << 12;

    /** Where an image came from. */
    public enum b_3 {
        GALLERY, CAMERA
    }

    /** Opens a chooser between the gallery and the camera; type comes back with the result. */
    public static void a(Activity activity, int type) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, REQUEST | type);
    }

    /** Handles a result of a(Activity, int): a gallery Uri or a camera bitmap, saved to a File. */
    public static void a(int requestCode, int resultCode, Intent data, Activity activity, a_2 callbacks) {
        if ((requestCode & ~(REQUEST - 1)) != REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        int type = requestCode & (REQUEST - 1);
        b_3 source = data.getData() != null ? b_3.GALLERY : b_3.CAMERA;
        try {
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                if (source == b_3.GALLERY) {
                    InputStream in = activity.getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                } else {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } finally {
                out.close();
            }
            callbacks.a(file, source, type);
        } catch (Exception e) {
            callbacks.a(e, source, type);
        }
    }
}
