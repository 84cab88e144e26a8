/*
 * Response wrapping a map of String keys to GgCardDTO; the getter hands back the stored map
 * itself.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgCardDTO;

import java.util.Map;

/**
 * 卡购买 Respon DTO
 */
public class SpBuyCardDTO{
	
	private Map<String,GgCardDTO> cardMap;

	public Map<String, GgCardDTO> getCardMap() {
		return cardMap;
	}

	public void setCardMap(Map<String, GgCardDTO> cardMap) {
		this.cardMap = cardMap;
	}
	
	
}
