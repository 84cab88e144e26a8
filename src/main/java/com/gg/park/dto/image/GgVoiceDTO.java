/*
 * Carries one voice record as plain mutable state: an id, the owning userId, a numeric length and
 * size, a type string and a storage path. Each field has a final getter and setter that store and
 * return the value with no validation or defaults.
 */
package com.gg.park.dto.image;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

public class GgVoiceDTO extends BaseDTO implements Serializable {
	private Long voiceId;
	private Long userId;
	/**
	 * Boxed Integer, so it is null until set; unboxing a null into an int throws
	 * NullPointerException, and the same holds for voiceSize.
	 */
	private Integer voiceLength;
	private Integer voiceSize;
	private String voiceType;
	private String voicePath;
	public final Long getVoiceId() {
		return voiceId;
	}
	public final void setVoiceId(Long voiceId) {
		this.voiceId = voiceId;
	}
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
	public final String getVoicePath() {
		return voicePath;
	}
	public final void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}
	public final Long getUserId() {
		return userId;
	}
	public final void setUserId(Long userId) {
		this.userId = userId;
	}
	
}
