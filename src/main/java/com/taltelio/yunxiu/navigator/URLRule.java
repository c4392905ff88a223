/*
 * Holds one navigation rule parsed by Gson. It has a regex tested with find(), a map from bundle
 * key to capture group number, and the fully qualified name of the SFragment class to open.
 */
package com.taltelio.yunxiu.navigator;

import java.util.HashMap;

public class URLRule {
    String pattern = "^http://www.shop.example/Goods/detail.html?id=([\\d]{n})$";
    HashMap<String, Integer> argMap;//参数与获取顺序对照
    String moduleName;//class名

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public HashMap<String, Integer> getArgMap() {
        return argMap;
    }

    public void setArgMap(HashMap<String, Integer> argMap) {
        this.argMap = argMap;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
