package com.gg.park.dto.sys;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

/**
 * 公告
 */
public class GgNoticeDTO extends BaseDTO implements Serializable {
}
