package com.gg.park.ifc.dto.car;

/*
 * 订单评价 Respon DTO
 */
public class SpOrderCarEvalDTO{
	
}
