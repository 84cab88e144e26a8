package com.gg.park.ifc.dto.car;

/*
 * 放弃订单列表  Respon DTO
 */
public class SpCarGiveupOrderDTO {
	
}
