/*
 * A node for licence-plate prefixes: a province node starts with no children, and addPlatePrefixs
 * attaches the prefixes loaded for it. Child access goes through a count and an index getter,
 * which list views can call directly.
 */
package com.taltelio.yunxiu.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌前缀。省份一级带areaId、firstLetter、province，展开后加载的下级前缀放在platePrefixs里
 */
public class PlatePrefix {
    String areaId;// 省份id
    String firstLetter;
    String province;
    String license;// 车牌前缀，如"浙A"
    List<PlatePrefix> platePrefixs;

    public String getAreaId() {
        return areaId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getProvince() {
        return province;
    }

    public String getLicense() {
        return license;
    }

    public List<PlatePrefix> getPlatePrefixs() {
        return platePrefixs;
    }

    /**
     * The count is null-safe and gives 0 before any children are added, so it can be read while a
     * province is not yet expanded.
     */
    public int getPlatePrefixCount() {
        return platePrefixs == null ? 0 : platePrefixs.size();
    }

    /**
     * Precondition: 0 <= position < getPlatePrefixCount(). Unlike the count, this method does not
     * guard against a null list.
     */
    public PlatePrefix getPlatePrefix(int position) {
        return platePrefixs.get(position);
    }

    /**
     * Appends, so loading a province twice lists its prefixes twice.
     */
    public void addPlatePrefixs(List<PlatePrefix> prefixes) {
        // The child list is created lazily on the first add.
        if (platePrefixs == null) {
            platePrefixs = new ArrayList<PlatePrefix>();
        }
        platePrefixs.addAll(prefixes);
    }
}
