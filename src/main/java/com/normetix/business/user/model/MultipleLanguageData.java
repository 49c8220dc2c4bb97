/*
 * Multiple language data data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;
import java.util.List;

public class MultipleLanguageData implements Serializable {
    public boolean needChinese;
    private List<ChangeLanguageItemViewModel> languageSetting;

    public List<ChangeLanguageItemViewModel> getLanguageSetting() {
        return languageSetting;
    }

    public static class Builder {
        private boolean needChinese;

        public Builder setNeedChinese(boolean needChinese) {
            this.needChinese = needChinese;
            return this;
        }

        public MultipleLanguageData build() {
            MultipleLanguageData result = new MultipleLanguageData();
            result.needChinese = needChinese;
            return result;
        }
    }
}
