package com.taltelio.yunxiu.model;

import com.renrevan.plib.view.IButtonData;

/**
 * IButtonData with a fixed label taken from the constructor and no image.
 */
public class ButtonTextImpl implements IButtonData {
    String text;

    public ButtonTextImpl(String text){
        this.text =text;
    }
    @Override
    public String getButtonText() {
        return text;
    }

    @Override
    public String getImageUrl() {
        return null;
    }
}
