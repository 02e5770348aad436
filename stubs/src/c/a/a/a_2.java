// A small replacement for an unserved image picker library, written from the app's callers: the
// callbacks of b_2's result handler.
package c.a.a;

import java.io.File;

public interface a_2 {

    /** An image was picked and saved to imageFile. */
    void a(File imageFile, b_2.b_3 source, int type);

    /** Picking failed. */
    void a(Exception exception, b_2.b_3 source, int type);
}
