/*
 * Callback contract through which the certificate list presenter delivers pages of items or
 * errors.
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseDataView;
import com.normetix.business.user.model.CertificationItemView;

import java.util.List;

public interface CertificationListView extends BaseDataView<List<CertificationItemView>> {

}
