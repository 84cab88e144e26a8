package com.gg.park.ifc.dto.car;

/**
 * APP 返回数据对象DTO
 */
public class SpModifyUserInfoDTO {
	
}
