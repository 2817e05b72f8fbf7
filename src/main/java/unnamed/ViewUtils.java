/*
 * Returns whatever root.findViewById returns for the given id under that root.
 */
package unnamed;

import android.view.View;

public class ViewUtils {
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
