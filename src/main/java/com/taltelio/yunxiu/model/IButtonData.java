/*
 * Contract for an item that supplies a button's text and an image URL.
 */
package com.taltelio.yunxiu.model;

public interface IButtonData {
    String getButtonText();
    String getImageUrl();
}
