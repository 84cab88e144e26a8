/*
 * Wraps a list of notice DTOs, stored and returned exactly as given, possibly null.
 */
package com.gg.park.ifc.dto.sys;

import com.gg.park.dto.sys.GgNoticeDTO;

import java.util.List;

public class SpGetNoNoticeListDTO
{
    private List<GgNoticeDTO> noticeList;

    public List<GgNoticeDTO> getNoticeList()
    {
        return noticeList;
    }

    public void setNoticeList(List<GgNoticeDTO> noticeList)
    {
        this.noticeList = noticeList;
    }

}
