/*
 * Holds only the voice ID, null until set, behind final accessors that subclasses cannot override.
 */
package com.gg.park.ifc.dto.media;

public class SpUploadVoiceDTO {

    /**
     * @Fields voiceId : 语音ID
     */
    private Long voiceId;

    public final Long getVoiceId() {
        return voiceId;
    }

    public final void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

}
