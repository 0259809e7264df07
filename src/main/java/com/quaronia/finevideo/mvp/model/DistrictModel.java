package com.quaronia.finevideo.mvp.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 区
 */
@Keep
public class DistrictModel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
