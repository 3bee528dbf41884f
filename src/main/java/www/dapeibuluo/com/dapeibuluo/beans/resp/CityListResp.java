/*
 * City list response that groups cities by capital letter, with each letter's JSON key holding its
 * own list.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class CityListResp extends BaseResp {

    /**
     * Only the letters declared here are read; keys such as I, O, U and V have no field, and Gson
     * skips JSON keys without a matching field. A letter absent from the JSON leaves its list
     * null, so code walking the fields from A to Z must check each one. Adding a letter means
     * adding a field with its key.
     */
    @SerializedName("A")
    public ArrayList<CityBean> a;
    @SerializedName("B")
    public ArrayList<CityBean> b;
    @SerializedName("C")
    public ArrayList<CityBean> c;
    @SerializedName("D")
    public ArrayList<CityBean> d;
    @SerializedName("E")
    public ArrayList<CityBean> e;
    @SerializedName("F")
    public ArrayList<CityBean> f;
    @SerializedName("G")
    public ArrayList<CityBean> g;
    @SerializedName("H")
    public ArrayList<CityBean> h;
    @SerializedName("J")
    public ArrayList<CityBean> j;
    @SerializedName("K")
    public ArrayList<CityBean> k;
    @SerializedName("L")
    public ArrayList<CityBean> l;
    @SerializedName("M")
    public ArrayList<CityBean> m;
    @SerializedName("N")
    public ArrayList<CityBean> n;
    @SerializedName("P")
    public ArrayList<CityBean> p;
    @SerializedName("Q")
    public ArrayList<CityBean> q;
    @SerializedName("R")
    public ArrayList<CityBean> r;
    @SerializedName("S")
    public ArrayList<CityBean> s;
    @SerializedName("T")
    public ArrayList<CityBean> t;
    @SerializedName("W")
    public ArrayList<CityBean> w;
    @SerializedName("X")
    public ArrayList<CityBean> x;
    @SerializedName("Y")
    public ArrayList<CityBean> y;
    @SerializedName("Z")
    public ArrayList<CityBean> z;
}
