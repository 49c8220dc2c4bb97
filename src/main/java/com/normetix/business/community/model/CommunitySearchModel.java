/*
 * What the search screen is opened for: search type, whether an empty keyword searches, whether a pick is returned.
 */
package com.normetix.business.community.model;

import java.io.Serializable;

/**
 * The public fields are set only by Builder.build. A Builder with no setter called gives false,
 * false and 0.
 */
public class CommunitySearchModel implements Serializable {
    public boolean needSelectResult;
    public boolean searchEmptyKeyword;
    public int searchType;

    /**
     * Each setter returns this, so calls chain, as in new
     * Builder().setSearchType(2).setNeedSelectResult(true).build(). Each build returns a new model
     * that copies the builder's current values. Setter calls made after a build do not change
     * models already built.
     */
    public static class Builder {
        private boolean needSelectResult;
        private boolean searchEmptyKeyword;
        private int searchType;

        public Builder setNeedSelectResult(boolean needSelectResult) {
            this.needSelectResult = needSelectResult;
            return this;
        }

        public Builder setSearchEmptyKeyword(boolean searchEmptyKeyword) {
            this.searchEmptyKeyword = searchEmptyKeyword;
            return this;
        }

        public Builder setSearchType(int searchType) {
            this.searchType = searchType;
            return this;
        }

        public CommunitySearchModel build() {
            CommunitySearchModel result = new CommunitySearchModel();
            result.needSelectResult = needSelectResult;
            result.searchEmptyKeyword = searchEmptyKeyword;
            result.searchType = searchType;
            return result;
        }
    }
}
