/*
 * Holds one news item: its id, title, body and publish time. InformationAdapter reads these fields
 * to fill a list row.
 */
package com.gg.park.dto.sys;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * 资讯
 */
public class GgConsultDTO extends BaseDTO implements Serializable {

	private Long consultId;//资讯id
	private String title;//标题
	private String content;//内容
	/**
	 * May be null; InformationAdapter then shows an empty time instead of formatting it.
	 */
	private Date publishTime;//发布时间

	public Long getConsultId() {
		return consultId;
	}

	public void setConsultId(Long consultId) {
		this.consultId = consultId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

}
