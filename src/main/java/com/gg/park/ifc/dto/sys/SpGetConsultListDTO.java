/*
 * Returns one page of news items and the total number of pages. The items feed
 * InformationAdapter.addList.
 */
package com.gg.park.ifc.dto.sys;

import com.gg.park.dto.sys.GgConsultDTO;

import java.util.List;

/**
 * 获取资讯列表 Respon DTO
 */
public class SpGetConsultListDTO {

	private Integer pageTotal;//总页数
	private List<GgConsultDTO> consultList;//资讯

	public Integer getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(Integer pageTotal) {
		this.pageTotal = pageTotal;
	}

	public List<GgConsultDTO> getConsultList() {
		return consultList;
	}

	public void setConsultList(List<GgConsultDTO> consultList) {
		this.consultList = consultList;
	}

}
