// Stand-in for UpdatePlugin's CheckCallback (org.lzh.framework.updatepluginlib.base), not served by any registry: the outcomes of a check, on the main thread.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {

    void onCheckStart();

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);

    void onUserCancel();

    void onCheckIgnore(Update update);
}
