// Stand-in for UpdatePlugin's UpdateStrategy (org.lzh.framework.updatepluginlib.base), not served by any registry: which steps of an update ask the user.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {

    boolean isShowUpdateDialog(Update update);

    boolean isShowDownloadDialog();

    boolean isAutoInstall();
}
