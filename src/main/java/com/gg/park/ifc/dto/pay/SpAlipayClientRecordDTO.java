/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.gg.park.ifc.dto.pay;

public class SpAlipayClientRecordDTO
{

}
