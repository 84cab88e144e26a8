/*
 * Holds a voice upload's owner ID, size, length, type and payload as nullable fields with final
 * accessors; nothing here validates or cross-checks them.
 */
package com.gg.park.ifc.dto.media;

public class QtUploadVoiceDTO {

    /**
     * @Fields userId : 语音归属用户ID
     */
    private Long userId;

    /**
     * @Fields voiceSize : 语音文件大小
     */
    private Long voiceSize;

    /**
     * @Fields voiceLength : 语音长度
     */
    private Long voiceLength;

    /**
     * @Fields voiceType : 语音文件类型
     */
    private String voiceType;

    /**
     * @Fields data : 语音数据
     */
    private String data;

    public final Long getUserId() {
        return userId;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Size is a Long here, while SpGetVoiceDTO stores size and length as Integer, so copying a
     * value above 2147483647 across needs a narrowing check.
     */
    public final Long getVoiceSize() {
        return voiceSize;
    }

    public final void setVoiceSize(Long voiceSize) {
        this.voiceSize = voiceSize;
    }

    public final Long getVoiceLength() {
        return voiceLength;
    }

    public final void setVoiceLength(Long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public final String getVoiceType() {
        return voiceType;
    }

    public final void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    /**
     * The payload is a String; no code here checks its encoding or that its length agrees with
     * voiceSize.
     */
    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
