package com.quaronia.finevideo.mvp.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 省
 */
@Keep
public class ProvinceModel implements Serializable {
    private String name;
    private List<CityModel> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCity() {
        return city;
    }
}
