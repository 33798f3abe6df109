package com.example.zhuxiaoming.newsweethome.bean;

/**
 * The certification form that ActivityRenZheng fills field by field and Gson sends as the
 * upload's "parms". Strings start empty because the submit checks call length() on them.
 */
public class RzInfo {
    /**
     * Positions in the class and type spinners.
     */
    public int rzClass;
    public int rzType;
    /**
     * 1 male, 2 female.
     */
    public int sex;
    /**
     * Annual fee of the chosen type, insurance (200 or 0) and their sum.
     */
    public int nf;
    public int bx;
    public int totalfee;
    /**
     * The company location, copied from the MyLocation cache.
     */
    public float lat;
    public float lon;
    public String name = "";
    public String idNo = "";
    public String jg = "";
    public String groupName = "";
    public String groupAdress = "";
    public String yyfw = "";
    /**
     * Local path of the licence photo.
     */
    public String groupId = "";
    /**
     * Local paths of the two ID card photos.
     */
    public String idFace = "";
    public String idBack = "";
    public String sid = "";
    public String callNumber = "";
}
