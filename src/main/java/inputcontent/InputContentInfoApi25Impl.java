/*
 * Implements InputContentInfoCompat over the platform InputContentInfo, forwarding each URI,
 * description and permission request to the held object.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoApi25Impl implements InputContentInfoCompat {
    public final InputContentInfo inputContentInfo;

    /**
     * Casts the argument, so anything other than an InputContentInfo fails here with a
     * ClassCastException.
     */
    public InputContentInfoApi25Impl(Object obj) {
        this.inputContentInfo = (InputContentInfo) obj;
    }

    @Override
    public final void requestPermission() {
        this.inputContentInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.inputContentInfo.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.inputContentInfo.getDescription();
    }

    @Override
    public final Object getInputContentInfo() {
        // Returns the wrapped platform object itself, for code that needs the framework type.
        return this.inputContentInfo;
    }

    @Override
    public final Uri getContentUri() {
        return this.inputContentInfo.getContentUri();
    }

    /**
     * Builds a new platform object from the parts rather than wrapping an existing one.
     */
    public InputContentInfoApi25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
    }
}
