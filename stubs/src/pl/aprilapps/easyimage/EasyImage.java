// A small replacement for the EasyImage library, written from the app's callers: opens the gallery
// and hands the picked image back as a File from onActivityResult.
package pl.aprilapps.easyimage;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    private static final int REQUEST = 1 << 12;

    /** Where an image came from. */
    public enum ImageSource {
        GALLERY
    }

    /** Opens the gallery picker; type comes back with the result. */
    public static void openGallery(Activity activity, int type) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(gallery, REQUEST | type);
    }

    /** Handles a result of openGallery: the picked Uri's content, saved to a File. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        // Cancelled or unmatched results return here with no callback, whereas EasyImage reports
        // cancelling through its callbacks' onCanceled.
        if ((requestCode & ~(REQUEST - 1)) != REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        int type = requestCode & (REQUEST - 1);
        ImageSource source = ImageSource.GALLERY;
        try {
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            } finally {
                out.close();
            }
            callbacks.onImagePicked(file, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }
}
