package com.normetix.common.view.jdselector;

import java.util.List;

/**
 * Supplies the choices of a Selector's level: level 0 first, then each next level for the id of
 * the choice made one level up (parentId).
 */
public interface DataProvider {
    void provideData(int level, int parentId, DataReceiver receiver);

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
