/*
 * Acts on a class dynamic or its comments outside a presenter: deleting one (type 1 the dynamic,
 * 2 a comment of it). Written with the community's comment list, its only caller.
 */
package com.normetix.business.course.tool;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.common.RxBus;

public class ClassDynamicTool {
    private static final ClassDynamicTool DEFAULT = new ClassDynamicTool();

    public static ClassDynamicTool getDefault() {
        return DEFAULT;
    }

    /** Deletes it; the class dynamic pages hear of it on RxBus. */
    public void dynamicDelete(String id, int type) {
        BasePresenter.getAnotherInteractor(CommunityInteractor.class).classDynamicRemove(id, type).subscribe(result -> {
            if (result.isSuccess) {
                RxBus.getDefault().post("back_refresh_class_dynamic", "back_refresh_class_dynamic");
            }
        }, throwable -> {
            throwable.printStackTrace();
        });
    }
}
