/*
 * Declares a handler that takes a request code, a result code and an Intent and returns a boolean;
 * the nested holder's create returns a new d_2 on each call.
 */
package graphapi;

import android.content.Intent;

import jj.d_2;

public interface ActivityResultHandler {

    public static final class ActivityResultHandlers {
        public static final ActivityResultHandlers INSTANCE = new ActivityResultHandlers();

        private ActivityResultHandlers() {
        }

        public static final ActivityResultHandler create() {
            return new d_2();
        }
    }

    boolean onActivityResult(int i, int i2, Intent intent);

}
