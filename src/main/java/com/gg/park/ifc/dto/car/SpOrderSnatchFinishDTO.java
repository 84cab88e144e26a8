package com.gg.park.ifc.dto.car;

/*
 * 订单抢单能取消 Respon DTO
 */
public class SpOrderSnatchFinishDTO {
	
}
