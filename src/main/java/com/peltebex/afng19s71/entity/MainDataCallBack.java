/*
 * Receives lists for the main screen; NRequestManager calls callBackData on its worker thread.
 */
package com.peltebex.afng19s71.entity;

import com.peltebex.afng19s71.net.common.vo.CountryVO;
import com.peltebex.afng19s71.net.common.vo.ScenicSpotVO;

import java.util.List;

public interface MainDataCallBack {
    void callBackCountryData(List<CountryVO> vos);

    void callBackData(List<ScenicSpotVO> vos);
}
