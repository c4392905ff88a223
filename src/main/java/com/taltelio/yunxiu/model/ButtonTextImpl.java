package com.taltelio.yunxiu.model;

/**
 * IButtonText with a fixed label taken from the constructor.
 */
public class ButtonTextImpl implements IButtonText {
    String text;

    public ButtonTextImpl(String text){
        this.text =text;
    }
    @Override
    public String getButtonText() {
        return text;
    }
}
