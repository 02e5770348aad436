// A small replacement for the EasyImage library's DefaultCallback, written from the app's callers:
// the callbacks of EasyImage.handleActivityResult.
package pl.aprilapps.easyimage;

import java.io.File;

public abstract class DefaultCallback {

    /** An image was picked and saved to imageFile. */
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    /** Picking failed. */
    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);
}
