/*
 * Holder for a mutable list of names that starts with two entries; setNames swaps the whole list
 * reference rather than copying contents.
 */
package com.taltelio.yunxiu.test.helper;

import java.util.ArrayList;
import java.util.List;

public class NameListHolder {

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    List<String> names=new ArrayList<>();
    public NameListHolder(){
        names.add("aaa");
        names.add("bbb");
    }
}
