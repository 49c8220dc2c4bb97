/*
 * What the presenter reports to the video upload screen (implemented by VideoUploadActivity).
 */
package com.normetix.business.shortvideo.view;

import com.normetix.base.view.BaseView;

public interface VideoUploadView extends BaseView {
    void postVideoSuccess();

    void postVideoFailed(String msg);
}
