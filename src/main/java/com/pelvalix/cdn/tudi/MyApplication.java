/*
 * Holds process-wide values on the Application object: a string array and two parallel groups of
 * four strings, suffixed 1 and 2. These are exposed both as public fields and through
 * getter/setter pairs. Nothing here assigns them, so each is null until some caller sets it.
 */
package com.pelvalix.cdn.tudi;

import android.app.Application;

public class MyApplication extends Application {
    /**
     * Public, so callers can bypass the accessors; getMenu returns this same array reference, so
     * changes to its elements are seen by every holder.
     */
    public String[] menu;
    public String xzname1;
    public String xzbm1;
    public String xzbmm1;
    public String xzdurl1;
    public String xzname2;
    public String xzbm2;
    public String xzbmm2;
    public String xzdurl2;

    public String[] getMenu() {
        return menu;
    }

    public void setMenu(String[] menu) {
        this.menu = menu;
    }

    public String getXzname1() {
        return xzname1;
    }

    public void setXzname1(String xzname1) {
        this.xzname1 = xzname1;
    }

    public String getXzbm1() {
        return xzbm1;
    }

    public void setXzbm1(String xzbm1) {
        this.xzbm1 = xzbm1;
    }
    public String getXzbmm1() {
        return xzbmm1;
    }

    public void setXzbmm1(String xzbmm1) {
        this.xzbmm1 = xzbmm1;
    }

    public String getXzdurl1() {
        return xzdurl1;
    }

    public void setXzdurl1(String xzdurl1) {
        this.xzdurl1 = xzdurl1;
    }

    public String getXzname2() {
        return xzname2;
    }

    public void setXzname2(String xzname2) {
        this.xzname2 = xzname2;
    }

    /**
     * The suffix-2 accessors mirror the suffix-1 ones and return null until the matching setter
     * runs.
     */
    public String getXzbm2() { return xzbm2;    }

    public void setXzbm2(String xzbm2) { this.xzbm2 = xzbm2;    }

    public String getXzbmm2() { return xzbmm2;    }

    public void setXzbmm2(String xzbmm2) { this.xzbmm2 = xzbmm2;    }

    public String getXzdurl2() {return xzdurl2;    }

    public void setXzdurl2(String xzdurl2) {this.xzdurl2 = xzdurl2;    }

}
