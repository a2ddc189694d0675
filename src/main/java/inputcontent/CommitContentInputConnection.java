/*
 * Wraps an InputConnection so that rich content committed by a keyboard reaches the ItemGroup
 * callback first. commitContent wraps the platform content info in InputContentInfoApi25Impl
 * inside a ChannelDbSchema and passes it on with the flags and extras. The call reaches the
 * wrapped connection only when the callback returns false.
 */
package inputcontent;

import app.db.ChannelDbSchema;
import app.db.ItemGroup;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentInputConnection extends InputConnectionWrapper {
    public final ItemGroup callback;

    public CommitContentInputConnection(InputConnection inputConnection, ItemGroup itemGroup) {
        super(inputConnection, false);
        this.callback = itemGroup;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // Content is only wrapped on API 25+, where InputContentInfo exists.
        ChannelDbSchema inputContentInfoCompat = null;
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            inputContentInfoCompat = new ChannelDbSchema(11, new InputContentInfoApi25Impl(inputContentInfo));
        }
        // Short-circuit: a true result from the callback skips the wrapped connection entirely.
        return this.callback.commit(inputContentInfoCompat, flags, bundle) || super.commitContent(inputContentInfo, flags, bundle);
    }
}
