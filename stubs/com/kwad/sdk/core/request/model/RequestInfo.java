// Stand-in for the Kuaishou ad SDK's RequestInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import org.json.JSONArray;

public class RequestInfo extends ParseableModel {
    public String aux;
    public String eighteenthText;
    public int eighthNumber;
    public String eighthText;
    public String eleventhText;
    public String fifteenthText;
    public int fifthNumber;
    public String fifthText;
    public int firstNumber;
    public String firstText;
    public String fourteenthText;
    public int fourthNumber;
    public String fourthText;
    public long longValue;
    public String nineteenthText;
    public String ninthText;
    public int secondNumber;
    public String secondText;
    public String seventeenthText;
    public int seventhNumber;
    public String seventhText;
    public String sixteenthText;
    public int sixthNumber;
    public String sixthText;
    public String tenthText;
    public int thirdNumber;
    public String thirdText;
    public String thirteenthText;
    public String twelfthText;
    public String twentiethText;
    public String twentyFirstText;
    public String twentySecondText;
    public JSONArray valueArray;
}
