/*
 * Holds a voice record's ID, owning user ID, size, length, type and payload, each nullable and
 * exposed through final accessors with no validation.
 */
package com.gg.park.ifc.dto.media;

public class SpGetVoiceDTO {

    /**
     * @Fields voiceId : 语音ID
     */
    private Long voiceId;

    /**
     * @Fields voiceSize : 语音大小
     */
    private Integer voiceSize;

    /**
     * @Fields voiceLength : 语音长度
     */
    private Integer voiceLength;

    /**
     * @Fields voiceType : 语音类型
     */
    private String voiceType;

    /**
     * @Fields data : 语音数据
     */
    private String data;
    
    /**
     * @Fields userId : 语音用户ID
     */
    private Long userId;

    /**
     * voiceId has no default, so a freshly built object returns null until the setter runs.
     */
    public final Long getVoiceId() {
        return voiceId;
    }

    public final void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * Length and size are Integer here, unlike the Long fields of QtUploadVoiceDTO, so the largest
     * value they can hold is 2147483647.
     */
    public final Integer getVoiceLength() {
        return voiceLength;
    }

    public final void setVoiceLength(Integer voiceLength) {
        this.voiceLength = voiceLength;
    }

    public final Integer getVoiceSize() {
        return voiceSize;
    }

    public final void setVoiceSize(Integer voiceSize) {
        this.voiceSize = voiceSize;
    }

    public final String getVoiceType() {
        return voiceType;
    }

    public final void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    /**
     * The payload String is returned as stored; nothing here ties it to voiceType or voiceSize.
     */
    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final Long getUserId() {
        return userId;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }
}
