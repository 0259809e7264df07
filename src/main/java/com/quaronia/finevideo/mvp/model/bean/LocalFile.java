/*
 * Describes one file on the device by its path. It also holds a size, two timestamps, a duration,
 * a type code, gender and face-shape codes, and a mute flag. The two filling constructors set
 * different subsets: either the path and mute flag, or the path, size and time. Every other field
 * keeps its default of null, 0 or false until a setter runs.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LocalFile implements Serializable {
    private String path;
    private int type;
    /**
     * duration, fileSize, time and startTime are longs, and this class fixes no unit for them, so
     * every caller must agree on one.
     */
    private long duration;
    private long fileSize;
    private long time;
    private long startTime;
    private int gender;
    private int faceShape;
    /**
     * Field isMute pairs with isMute() and setMute(), so bean tools see a property named mute
     * while field-based readers see isMute.
     */
    private boolean isMute;

    public LocalFile() {
    }

    /**
     * Size, time and duration stay 0 here, so code that sorts by or shows these values must not
     * treat 0 as real.
     */
    public LocalFile(String path, boolean isMute) {
        this.path = path;
        this.isMute = isMute;
    }

    public LocalFile(String path, long fileSize, long time) {
        this.path = path;
        this.fileSize = fileSize;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getFaceShape() {
        return faceShape;
    }

    public void setFaceShape(int faceShape) {
        this.faceShape = faceShape;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }
}
