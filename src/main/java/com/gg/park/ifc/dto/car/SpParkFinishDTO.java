package com.gg.park.ifc.dto.car;

/*
 * 完成停车 Respon DTO
 */
public class SpParkFinishDTO{
	
}
