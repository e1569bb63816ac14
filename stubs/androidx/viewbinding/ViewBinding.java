// Stand-in for androidx.viewbinding's interface, which Maven Central doesn't serve.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
