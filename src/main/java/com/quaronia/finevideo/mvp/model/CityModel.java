package com.quaronia.finevideo.mvp.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 市
 */
@Keep
public class CityModel implements Serializable {
    private String name;
    private List<DistrictModel> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getArea() {
        return area;
    }
}
