/*
 * Holds a unique code and a park user's phone as Strings; neither is checked, so null or empty
 * values pass through unchanged.
 */
package com.gg.park.ifc.dto.park;

public class QtParkUserLoginValidateDTO {

    /** 
     * @Fields at :唯一码
     */
    private String at;

    /** 
     * @Fields mp :停车场用户移动电话
     */
    private String mp;

    public final String getAt() {
        return at;
    }

    public final void setAt(String at) {
        this.at = at;
    }

    public final String getMp() {
        return mp;
    }

    public final void setMp(String mp) {
        this.mp = mp;
    }
}
