// Stand-in for UpdatePlugin's InstallNotifier (org.lzh.framework.updatepluginlib.base), not served by any registry: the dialog that offers to install a downloaded version; its buttons answer through the send methods.
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class InstallNotifier {
    protected Update update;
    protected File file;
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

    public final void setFile(File file) {
        this.file = file;
    }

    public final void sendToInstall() {
        builder.install(file);
    }

    public final void sendUserCancel() {
        builder.userCancel();
    }

    public final void sendCheckIgnore() {
        builder.ignore(update);
    }
}
