/*
 * The languages offered on the language screen; Chinese only when the builder asks for it.
 */
package com.normetix.business.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the language list that Builder fills in a fixed order. The list is final and created
 * empty, so getLanguageSetting never returns null.
 */
public class MultipleLanguageData implements Serializable {
    private final List<ChangeLanguageItemViewModel> languageSetting = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a caller that adds or removes items changes this
     * object's contents.
     */
    public List<ChangeLanguageItemViewModel> getLanguageSetting() {
        return languageSetting;
    }

    public static class Builder {
        /**
         * Defaults to false, so a Builder used without setNeedChinese yields three languages.
         */
        private boolean needChinese;

        public Builder setNeedChinese(boolean needChinese) {
            this.needChinese = needChinese;
            return this;
        }

        /**
         * Each call creates a new instance. Chinese comes first when requested, then English,
         * Khmer and Thai, giving 4 entries with needChinese and 3 without.
         */
        public MultipleLanguageData build() {
            MultipleLanguageData result = new MultipleLanguageData();
            if (needChinese) {
                result.languageSetting.add(new ChangeLanguageItemViewModel("zh", "中文"));
            }
            result.languageSetting.add(new ChangeLanguageItemViewModel("en", "English"));
            result.languageSetting.add(new ChangeLanguageItemViewModel("km", "ភាសាខ្មែរ"));
            result.languageSetting.add(new ChangeLanguageItemViewModel("th", "ไทย"));
            return result;
        }
    }
}
