// Stand-in for UpdatePlugin's CheckNotifier (org.lzh.framework.updatepluginlib.base), not served by any registry: the dialog that offers a new version; its buttons answer through the send methods.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {
    protected Update update;
    private UpdateBuilder builder;

    /**
     * The dialog to show on activity, or null to show none.
     */
    public abstract Dialog create(Activity activity);

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setUpdate(Update update) {
        this.update = update;
    }

    /**
     * The user wants the update: it is downloaded.
     */
    public final void sendDownloadRequest() {
        builder.download(update);
    }

    public final void sendUserCancel() {
        builder.userCancel();
    }

    /**
     * The user ignores this version: later checks report it through onCheckIgnore.
     */
    public final void sendUserIgnore() {
        builder.ignore(update);
    }
}
