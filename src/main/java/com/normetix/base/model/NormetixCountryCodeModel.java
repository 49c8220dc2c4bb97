package com.normetix.base.model;

import java.io.Serializable;

/**
 * A country's dialling code, as picked on the country code list.
 */
public class NormetixCountryCodeModel implements Serializable {
    public String name;
    public String en;
    public String pinyin;
    public String shortName;
    public String tel;
}
