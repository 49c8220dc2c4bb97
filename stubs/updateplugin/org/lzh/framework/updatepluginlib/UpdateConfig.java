// Stand-in for UpdatePlugin's UpdateConfig (org.lzh.framework.updatepluginlib), not served by any registry: the app-wide check request and parser.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

public class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();
    private CheckEntity checkEntity;
    private UpdateParser updateParser;

    /**
     * Also starts following which activity is in front, for the update dialogs.
     */
    public static UpdateConfig getConfig() {
        Foreground.watch();
        return CONFIG;
    }

    public UpdateConfig setCheckEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    CheckEntity getCheckEntity() {
        return checkEntity;
    }

    UpdateParser getUpdateParser() {
        return updateParser;
    }
}
