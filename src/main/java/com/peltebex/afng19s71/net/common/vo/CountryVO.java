/*
 * An empty type, the element of MainDataCallBack.callBackCountryData lists.
 */
package com.peltebex.afng19s71.net.common.vo;

public class CountryVO {
}
